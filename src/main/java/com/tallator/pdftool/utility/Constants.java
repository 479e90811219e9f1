/*
 * Static values shared across the app. The folder paths are fixed when the class loads, from the
 * external storage root, and FOLDER_TEMPLATE and FOLDER_PDF_TOOL end in a separator so a file name
 * can be appended directly. The server addresses start null and must be assigned before any client
 * that reads them is built.
 */
package com.tallator.pdftool.utility;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app, and the servers' addresses, which MainActivity.fetchCallback reads from
 * remote config.
 */
public class Constants {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DocxReader";
    public static String defaultFolder = ROOT;
    public static String FOLDER_TEMPLATE = ROOT + File.separator + "Template" + File.separator;
    public static String FOLDER_PDF_TOOL = ROOT + File.separator + "PdfTool" + File.separator;

    public static String urlBaseDownload;
    public static String urlConvert;
    public static String urlUpload;
    public static String baseUrlPDFtoExcel;
    public static String uploadURLpdfToExcel;
    public static String getStatusURL;
    public static String urlUpload2;
    public static String urlGetTaskResult2;
    public static String urlConvert2;
    public static String urlGetFileDownload;
    public static String host2;
}
