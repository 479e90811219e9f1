/*
 * Connects PdfToolFragment to its inflated layout. The constructor looks up seventeen views by id
 * in source, stores the premium badge in the fragment's imgPremium field, and gives each view a
 * click listener that calls the matching handler on the fragment. It also keeps its own reference
 * to each of those views, so unbind can later detach the listeners and drop the views. The
 * constructor needs a layout that contains every id, and unbind works once; a second call throws.
 */
package com.tallator.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infraware.polarisoffice6.R;

public class PdfToolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose field and handlers are wired; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private PdfToolFragment target;

  /**
   * Each View field below holds one clicked view so its listener can be cleared on unbind; of
   * these, the fragment itself only keeps imgPremium.
   */
  private View imgPremiumView;

  private View editPdfView;

  private View compressPdfView;

  private View mergePdfView;

  private View splitPdfView;

  private View rotatePdfView;

  private View unlockPdfView;

  private View protectPdfView;

  private View pdfToExcelView;

  private View pdfToPPTView;

  private View pdfToWordView;

  private View pdfToJPGView;

  private View wordToPDFView;

  private View jpgToPDFView;

  private View excelToPDFView;

  private View pptToPDFView;

  private View openPdfView;

  /**
   * target is final because each anonymous listener captures it, so every listener holds the
   * fragment until unbind removes that listener from its view.
   */
  public PdfToolFragment_ViewBinding(final PdfToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from source, and the
    // description string names the field and method in that message. A layout change that drops an
    // id therefore fails here, at bind time, rather than on a later tap.
    view = Utils.findRequiredView(source, R.id.imgPremium, "field 'imgPremium' and method 'onStartPremium'");
    // castView throws if the found view is not an ImageView, so changing the badge's widget type
    // in the layout also fails at bind time.
    target.imgPremium = Utils.castView(view, R.id.imgPremium, "field 'imgPremium'", ImageView.class);
    // The view is kept here as well as in the fragment field, because unbind nulls the fragment
    // field before it clears this listener.
    imgPremiumView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onStartPremium once rather than opening two premium screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPremium();
      }
    });
    // Views bound only for clicks get no fragment field, and their description mentions only the
    // method.
    view = Utils.findRequiredView(source, R.id.editPdf, "method 'editPdf'");
    editPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPdf();
      }
    });
    view = Utils.findRequiredView(source, R.id.compressPdf, "method 'onCompress'");
    compressPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompress();
      }
    });
    view = Utils.findRequiredView(source, R.id.mergePdf, "method 'onMerge'");
    mergePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMerge();
      }
    });
    view = Utils.findRequiredView(source, R.id.splitPdf, "method 'onSplit'");
    splitPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSplit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotatePdf, "method 'onRotate'");
    rotatePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.unlockPdf, "method 'onUnLock'");
    unlockPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.protectPdf, "method 'onProtect'");
    protectPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtect();
      }
    });
    view = Utils.findRequiredView(source, R.id.pdfToExcel, "method 'onPdftoExcel'");
    pdfToExcelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdftoExcel();
      }
    });
    view = Utils.findRequiredView(source, R.id.pdfToPPT, "method 'onPdftoPpt'");
    pdfToPPTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdftoPpt();
      }
    });
    view = Utils.findRequiredView(source, R.id.pdfToWord, "method 'onPdftoWord'");
    pdfToWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdftoWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.pdfToJPG, "method 'onPdftoJPG'");
    pdfToJPGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdftoJPG();
      }
    });
    view = Utils.findRequiredView(source, R.id.wordToPDF, "method 'onWordToPdf'");
    wordToPDFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordToPdf();
      }
    });
    view = Utils.findRequiredView(source, R.id.jpgToPDF, "method 'onJPGtoPDF'");
    jpgToPDFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJPGtoPDF();
      }
    });
    view = Utils.findRequiredView(source, R.id.excelToPDF, "method 'onXLStoPdf'");
    excelToPDFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXLStoPdf();
      }
    });
    view = Utils.findRequiredView(source, R.id.pptToPDF, "method 'onPPTtoPdf'");
    pptToPDFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPPTtoPdf();
      }
    });
    // openPdf is the last binding. Adding a button means adding a field here, a lookup with its id
    // in this constructor, and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.openPdf, "method 'openPdf'");
    openPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPdf();
      }
    });
  }

  /**
   * Reverses the constructor: first the fragment field, then each stored view's listener and
   * reference.
   */
  @Override
  public void unbind() {
    PdfToolFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any other step, so the repeat check holds even if a later step
    // throws.
    this.target = null;

    // imgPremium is the only fragment field; every other binding lives only in this object.
    target.imgPremium = null;

    // Removing each listener breaks the link from the view to the fragment captured inside it;
    // nulling the field then drops this object's hold on the view.
    imgPremiumView.setOnClickListener(null);
    imgPremiumView = null;
    editPdfView.setOnClickListener(null);
    editPdfView = null;
    compressPdfView.setOnClickListener(null);
    compressPdfView = null;
    mergePdfView.setOnClickListener(null);
    mergePdfView = null;
    splitPdfView.setOnClickListener(null);
    splitPdfView = null;
    rotatePdfView.setOnClickListener(null);
    rotatePdfView = null;
    unlockPdfView.setOnClickListener(null);
    unlockPdfView = null;
    protectPdfView.setOnClickListener(null);
    protectPdfView = null;
    pdfToExcelView.setOnClickListener(null);
    pdfToExcelView = null;
    pdfToPPTView.setOnClickListener(null);
    pdfToPPTView = null;
    pdfToWordView.setOnClickListener(null);
    pdfToWordView = null;
    pdfToJPGView.setOnClickListener(null);
    pdfToJPGView = null;
    wordToPDFView.setOnClickListener(null);
    wordToPDFView = null;
    jpgToPDFView.setOnClickListener(null);
    jpgToPDFView = null;
    excelToPDFView.setOnClickListener(null);
    excelToPDFView = null;
    pptToPDFView.setOnClickListener(null);
    pptToPDFView = null;
    // Every field set in the constructor is cleared here; a view added there without a matching
    // line here would keep its listener, and through it the fragment.
    openPdfView.setOnClickListener(null);
    openPdfView = null;
  }
}
