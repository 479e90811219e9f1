/*
 * Shows a panel of PDF tool buttons and turns each tap into the launch of another screen. Most
 * tools pass an action name, such as "split" or "pdfToWord", to ListPdfActivity. Merge, JPG-to-PDF
 * and the premium badge open their own activities instead. When the fragment is created with
 * Constants.urlBaseDownload already set, it refreshes remote configuration and copies the
 * activated strings into static fields of Constants and Const, which act as shared server
 * addresses for other code. initView relies on imgPremium having been bound by the binding class.
 */
package com.tallator.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.infraware.polarisoffice6.R;
import com.tallator.base.BaseFragment;
import com.tallator.pdftool.activity.ListPdfActivity;
import com.tallator.pdftool.activity.ListPdfActivityMultiChoice;
import com.tallator.pdftool.utility.Constants;
import com.tallator.video.Const;
import com.tallator.view.activity.MainActivity;
import com.tallator.view.activity.MyPDFActivity;
import com.tallator.view.activity.PremiumActivity;

public class PdfToolFragment extends BaseFragment {

    /**
     * Filled by the binding class and set back to null on unbind; it is both the bouncing badge
     * and the button that opens the premium screen.
     */
    @BindView(R.id.imgPremium) ImageView imgPremium;

    /**
     * Arguments are an empty bundle that nothing in this class reads; synchronized only serializes
     * concurrent calls to this factory.
     */
    public static synchronized PdfToolFragment newInstance() {
        PdfToolFragment fragment = new PdfToolFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh runs only when urlBaseDownload already holds a non-null, non-empty value;
        // otherwise no fetch starts and the fields keep what they hold. The returned task is
        // dropped, so results show up only through the listener inside fetchCallback.
        if (Constants.urlBaseDownload != null && !Constants.urlBaseDownload.equals("")) {
            fetchCallback(getActivity());
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_fragment_pdf_tool;
    }

    @Override
    protected void initView(View v) {
        // The animation is loaded from resources and started each time the view is built;
        // imgPremium must already be bound here, or this throws NullPointerException.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        imgPremium.startAnimation(animation);
    }

    @Override
    protected void initData() {
    }


    /**
     * Binding the listener to the activity removes it when that activity stops, so a late result
     * cannot run against a stopped screen. Listeners that the caller adds to the returned task run
     * after this one, so the fields are set by then.
     */
    public Task<Boolean> fetchCallback(Activity activity) {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // fetch reuses values fetched within the last 3600 seconds without a network call.
        // onSuccessTask chains activate only after a successful fetch; a failed fetch passes its
        // failure straight to the completion listener.
        return MainActivity.mFirebaseRemoteConfig.fetch(cacheExpiration).onSuccessTask(new SuccessContinuation<Void, Boolean>() {
            @Override
            public Task<Boolean> then(Void fetched) {
                // getString reads only the active set, so fetched values reach the fields below
                // only once activate() has completed.
                return MainActivity.mFirebaseRemoteConfig.activate();
            }
        }).addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // On a failed fetch or activation every Constants field keeps its previous value.
                if (task.isSuccessful()) {
                    // getString returns an empty string for a key with no fetched or default
                    // value, and that empty string overwrites the field. Because onCreate checks
                    // urlBaseDownload, an empty value here stops later instances from refreshing.
                    Constants.urlBaseDownload = MainActivity.mFirebaseRemoteConfig.getString("urlBaseDownload");
                    Constants.urlConvert = MainActivity.mFirebaseRemoteConfig.getString("urlConvert");
                    Constants.urlUpload = MainActivity.mFirebaseRemoteConfig.getString("urlUpload");
                    Constants.baseUrlPDFtoExcel = MainActivity.mFirebaseRemoteConfig.getString("baseUrlPDFtoExcel");
                    Constants.uploadURLpdfToExcel = MainActivity.mFirebaseRemoteConfig.getString("uploadURLpdfToExcel");
                    Constants.getStatusURL = MainActivity.mFirebaseRemoteConfig.getString("getStatusURL");
                    Const.LIVE_VIDEO_LASTEST = MainActivity.mFirebaseRemoteConfig.getString("video_latest");


                    // A second group of endpoints is read the same way. All twelve assignments
                    // happen in one main-thread callback, so other main-thread code never sees a
                    // half-updated set.
                    Constants.urlUpload2 = MainActivity.mFirebaseRemoteConfig.getString("urlUpload2");
                    Constants.urlGetTaskResult2 = MainActivity.mFirebaseRemoteConfig.getString("urlGetTaskResult2");
                    Constants.urlConvert2 = MainActivity.mFirebaseRemoteConfig.getString("urlConvert2");
                    Constants.urlGetFileDownload = MainActivity.mFirebaseRemoteConfig.getString("urlGetFileDownload");
                    Constants.host2 = MainActivity.mFirebaseRemoteConfig.getString("host2");
                    // Logs the refreshed base URL under the "Convert" tag.
                    Log.i("Convert", Constants.urlBaseDownload);
                }
            }
        });
    }


    /**
     * Most handlers follow one pattern: they hand the host activity and an action name to
     * ListPdfActivity.startListPdfActivity, which decides what the list screen does with the
     * chosen file.
     */
    @OnClick(R.id.editPdf)
    void editPdf() {
        ListPdfActivity.startListPdfActivity("edit", getActivity());
    }

    @OnClick(R.id.compressPdf)
    void onCompress() {
        ListPdfActivity.startListPdfActivity("compress", getActivity());
    }

    /**
     * Merge skips the action-name route and opens ListPdfActivityMultiChoice directly with a plain
     * intent.
     */
    @OnClick(R.id.mergePdf)
    void onMerge() {
        startActivity(new Intent(getActivity(), ListPdfActivityMultiChoice.class));
    }

    @OnClick(R.id.splitPdf)
    void onSplit() {
        ListPdfActivity.startListPdfActivity("split", getActivity());
    }

    @OnClick(R.id.rotatePdf)
    void onRotate() {
        ListPdfActivity.startListPdfActivity("rotate", getActivity());
    }

    /**
     * The action string, not the button id, is what ListPdfActivity receives: unlock sends
     * "removePassword" and protect sends "addPassword", so renaming one side alone breaks the
     * link.
     */
    @OnClick(R.id.unlockPdf)
    void onUnLock() {
        ListPdfActivity.startListPdfActivity("removePassword", getActivity());
    }

    @OnClick(R.id.protectPdf)
    void onProtect() {
        ListPdfActivity.startListPdfActivity("addPassword", getActivity());
    }

    @OnClick(R.id.pdfToExcel)
    void onPdftoExcel() {
        ListPdfActivity.startListPdfActivity("pdfToExcel", getActivity());
    }

    @OnClick(R.id.pdfToPPT)
    void onPdftoPpt() {
        ListPdfActivity.startListPdfActivity("pdfToPPT", getActivity());
    }

    @OnClick(R.id.pdfToWord)
    void onPdftoWord() {
        ListPdfActivity.startListPdfActivity("pdfToWord", getActivity());
    }

    @OnClick(R.id.pdfToJPG)
    void onPdftoJPG() {
        ListPdfActivity.startListPdfActivity("pdfToJPG", getActivity());
    }

    @OnClick(R.id.wordToPDF)
    void onWordToPdf() {
        ListPdfActivity.startListPdfActivity("wordToPDF", getActivity());
    }

    /**
     * JPG-to-PDF also bypasses ListPdfActivity and opens MyPDFActivity directly.
     */
    @OnClick(R.id.jpgToPDF)
    void onJPGtoPDF() {
        startActivity(new Intent(getActivity(), MyPDFActivity.class));
    }

    @OnClick(R.id.excelToPDF)
    void onXLStoPdf() {
        ListPdfActivity.startListPdfActivity("excelToPDF", getActivity());
    }

    @OnClick(R.id.pptToPDF)
    void onPPTtoPdf() {
        ListPdfActivity.startListPdfActivity("pptToPDF", getActivity());
    }

    @OnClick(R.id.openPdf)
    void openPdf() {
        ListPdfActivity.startListPdfActivity("open", getActivity());
    }

    @OnClick(R.id.imgPremium)
    void onStartPremium() {
        PremiumActivity.startPremiumActivity(getActivity());
    }

    /**
     * Only forwards to the superclass; returning to this screen does not rerun the remote refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
