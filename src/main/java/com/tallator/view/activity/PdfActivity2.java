package com.tallator.view.activity;

/**
 * Activity hosting the PDF viewer fragment and its ads; the viewer screen is the same as
 * WordActivity2's.
 */
public class PdfActivity2 extends WordActivity2 {
}
