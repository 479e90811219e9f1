package com.tallator.view.activity;

import com.tallator.pdftool.activity.ListPdfActivityMultiChoice;
import com.tallator.pdftool.utility.PdfTools;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** JPG to PDF: choose images, then they go into one PDF, one a page, in the order chosen. */
public class MyPDFActivity extends ListPdfActivityMultiChoice {
    @Override
    protected String getTitleText() {
        return "JPG to PDF";
    }

    @Override
    protected String getSelection() {
        return ListFileActivity.buildDocSelection(Arrays.asList("jpg", "jpeg", "png").iterator());
    }

    @Override
    protected int getMinimumChoice() {
        return 1;
    }

    @Override
    protected File process(List<File> files) throws IOException {
        return PdfTools.imagesToPdf(files);
    }
}
