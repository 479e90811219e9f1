package com.tallator.pdftool.utility;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** File extensions, without the dot, of each document type. */
public class MimeUtils {
    public static final Set<String> wordMineTypesSet = new LinkedHashSet<>(Arrays.asList("doc", "docx"));
    public static final Set<String> excelMimeTypesSet = new LinkedHashSet<>(Arrays.asList("xls", "xlsx"));
    public static final Set<String> powerPointMineTypesSet = new LinkedHashSet<>(Arrays.asList("ppt", "pptx"));
    public static final Set<String> pdfMineTypesSet = new LinkedHashSet<>(Arrays.asList("pdf"));
    public static final Set<String> documentMineTypesSet = new LinkedHashSet<>();

    static {
        documentMineTypesSet.addAll(wordMineTypesSet);
        documentMineTypesSet.addAll(excelMimeTypesSet);
        documentMineTypesSet.addAll(powerPointMineTypesSet);
        documentMineTypesSet.addAll(pdfMineTypesSet);
        documentMineTypesSet.addAll(Arrays.asList("txt", "rtf", "hwp"));
    }
}
