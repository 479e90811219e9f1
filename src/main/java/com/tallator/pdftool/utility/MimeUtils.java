/*
 * Groups document file extensions, without the dot, into one set per family and gathers them all
 * into one combined set. The static block fills the combined set, so it runs only after the family
 * sets above it have been built.
 */
package com.tallator.pdftool.utility;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** File extensions, without the dot, of each document type. */
public class MimeUtils {
    public static final Set<String> wordMimeTypesSet = new LinkedHashSet<>(Arrays.asList("doc", "docx"));
    public static final Set<String> excelMimeTypesSet = new LinkedHashSet<>(Arrays.asList("xls", "xlsx"));
    public static final Set<String> powerPointMimeTypesSet = new LinkedHashSet<>(Arrays.asList("ppt", "pptx"));
    public static final Set<String> pdfMimeTypesSet = new LinkedHashSet<>(Arrays.asList("pdf"));
    /**
     * LinkedHashSet keeps insertion order, so iterating gives the Word, Excel, PowerPoint and PDF
     * extensions, then txt, rtf and hwp; an extension added twice would appear once.
     */
    public static final Set<String> documentMimeTypesSet = new LinkedHashSet<>();

    static {
        documentMimeTypesSet.addAll(wordMimeTypesSet);
        documentMimeTypesSet.addAll(excelMimeTypesSet);
        documentMimeTypesSet.addAll(powerPointMimeTypesSet);
        documentMimeTypesSet.addAll(pdfMimeTypesSet);
        documentMimeTypesSet.addAll(Arrays.asList("txt", "rtf", "hwp"));
    }
}
