package com.tallator.model.promote;

/** The ebook reader app that the home screen promotes. */
public class EbookReader {
    public String getPackageName() {
        return "com.ebook.reader.pdf.epub";
    }
}
