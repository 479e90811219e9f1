/*
 * Fragment that sends the user to document lists, a music screen, a promotion dialog or a file
 * picker, or creates new blank Office documents, and shows a list of recent files. initView wires
 * the category layouts and the floating action menu. initData fills the recent list from shared
 * preferences and registers a receiver that rebuilds it on a broadcast; onDestroyView removes that
 * receiver. Picked files and new files go to OfficeAPI with REQUEST_CODE, and new files get a free
 * "Untitled N" name in the default folder.
 */
package com.tallator.view.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.infraware.polarisoffice6.R;
import com.infraware.polarisoffice6.api.OfficeAPI;
import com.infraware.sdk.SdkInterface;
import com.my_music.activity.FirstActivity;
import com.tallator.adapter.RecentAdapter;
import com.tallator.base.BaseFragment;
import com.tallator.model.promote.EbookReader;
import com.tallator.pdftool.utility.Constants;
import com.tallator.pdftool.utility.MimeUtils;
import com.tallator.utils.PromotionUtils;
import com.tallator.view.activity.ListFileActivity;
import com.tallator.view.activity.PremiumActivity;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainFragment extends BaseFragment implements View.OnClickListener, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    /**
     * Set by the binding class, not by findViewById; initView starts an animation on it, so
     * binding must happen before initView runs.
     */
    @BindView(R.id.imgPremium)
    ImageView imgPremium;

    /**
     * The request code passed with every OfficeAPI open and new-document call in this class.
     */
    public static final int REQUEST_CODE = 100;
    private LinearLayout layout_word, layout_excel, layout_ppt, layout_pdf, layout_txt, layout_music, layout_scanner;
    private ImageView img_storage;
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionHelper rfabHelper;
    /**
     * Holds the most recent picker; each showFileChooser call replaces it with a new dialog.
     */
    private FilePickerDialog dialog;
    /**
     * One SdkInterface is registered with OfficeAPI before openDocument and before each new
     * document. openDocument also turns its log display on, and because the object is reused, that
     * flag stays on for later registrations.
     */
    SdkInterface sdk = new SdkInterface();
    /**
     * Folder in which new blank documents are named and created.
     */
    String defaultPath = Constants.defaultFolder;
    /**
     * ext and fileName keep the extension and path of the last new document; only the menu
     * callbacks write them.
     */
    String ext;
    String fileName;
    private RecentAdapter recentAdapter;
    private RecyclerView rcvFile;
    /**
     * Recent entries parsed from preferences and passed to the adapter in getData.
     */
    private JSONArray jsonArray;
    private ListenReloadData reloadData;

    /**
     * Attaches an empty arguments bundle, so getArguments is not null for this fragment.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View v) {

        img_storage = v.findViewById(R.id.img_storage);
        rfaLayout = v.findViewById(R.id.rfaLayout);
        rfaBtn = v.findViewById(R.id.rfaBtn);
        // Seven category layouts share this fragment as their click listener, and onClick
        // dispatches on the view id.
        layout_word = v.findViewById(R.id.layout_word);
        layout_word.setOnClickListener(this);
        layout_excel = v.findViewById(R.id.layout_excel);
        layout_excel.setOnClickListener(this);
        layout_ppt = v.findViewById(R.id.layout_ppt);
        layout_ppt.setOnClickListener(this);
        layout_pdf = v.findViewById(R.id.layout_pdf);
        layout_pdf.setOnClickListener(this);
        layout_txt = v.findViewById(R.id.layout_txt);
        layout_music = v.findViewById(R.id.layout_music);
        layout_scanner = v.findViewById(R.id.ll_scanner);
        layout_txt.setOnClickListener(this);
        layout_music.setOnClickListener(this);
        layout_scanner.setOnClickListener(this);
        // Must come after rfaLayout and rfaBtn are found above, because the helper is built from
        // them.
        settingFloatButtons();
        img_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        imgPremium.startAnimation(myAnim);

        // Only the layout manager is set here; getData supplies the adapter and needs rcvFile to
        // be assigned already.
        rcvFile = v.findViewById(R.id.rcv_recent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvFile.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // The list is filled once here, before the receiver exists; after that it is rebuilt on
        // each reload broadcast.
        getData();
        reloadData = new ListenReloadData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RELOAD_RECENT");
        // Sending the "ACTION_RELOAD_RECENT" broadcast rebuilds the recent list through getData.
        // Only this app sends it, so from Android 13 on the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(reloadData, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(reloadData, intentFilter);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Each new view registers its own receiver in initData, so this one goes with its view.
        getContext().unregisterReceiver(reloadData);
        super.onDestroyView();
    }

    void showFileChooser() {
        // Configures a picker for one file only, rooted at external storage and limited to the
        // extensions in MimeUtils.documentMimeTypesSet.
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = Environment.getExternalStorageDirectory();
        properties.error_dir = Environment.getExternalStorageDirectory();
        properties.offset = Environment.getExternalStorageDirectory();
        // Passing a zero-length array lets toArray allocate a String array of the right size.
        properties.extensions = MimeUtils.documentMimeTypesSet.toArray(new String[0]);
        dialog = new FilePickerDialog(getContext(), properties);
        dialog.setTitle("Select a file");
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Single mode gives one path, so only files[0] is opened.
                OfficeAPI.OpenDocument(getActivity(), files[0], REQUEST_CODE);
            }
        });
        dialog.show();
    }

    /**
     * Builds the floating menu. The order in which items are added fixes the positions that both
     * RFAC callbacks switch on: 0 browse, 1 pptx, 2 txt, 3 xlsx, 4 docx. Adding or reordering
     * items needs matching changes in both switches.
     */
    private void settingFloatButtons() {
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.docxreader.docx.reader.office.R.string.po_title_browser))
                .setResId(R.drawable.ic_storage)
                .setIconNormalColor(0xff5e74e7)
                .setIconPressedColor(0xff30468e)
                .setLabelColor(0xff5e74e7)
                .setWrapper(0)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.docxreader.docx.reader.office.R.string.po_menu_item_new_ppt))
                .setResId(R.drawable.ic_ppt)
                .setIconNormalColor(0xffd84315)
                .setIconPressedColor(0xffbf360c)
                .setLabelColor(0xffb8462b)
                .setWrapper(1)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.docxreader.docx.reader.office.R.string.po_menu_item_new_txt))
                .setResId(R.drawable.ic_txt)
                .setIconNormalColor(0xff306ca0)
                .setIconPressedColor(0xff315d84)
                .setLabelColor(0xff3a96d8)
                .setLabelSizeSp(14)
                .setWrapper(2)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.docxreader.docx.reader.office.R.string.po_menu_item_new_xls))
                .setResId(R.drawable.ic_excel)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(3)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(com.docxreader.docx.reader.office.R.string.po_menu_item_new_doc))
                .setResId(R.drawable.ic_word)
                .setIconNormalColor(0xff283593)
                .setIconPressedColor(0xff1a237e)
                .setLabelColor(0xff283593)
                .setWrapper(4)
                .setLabelBackgroundDrawable(getResources().getDrawable(R.drawable.background_item_floating_btn)));

        rfaContent.setItems(items)
                .setIconShadowColor(0xff888888);
        // build() ties the content list to the layout and button; the helper is kept in a field.
        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }

    /**
     * Returns the absolute path of the first free "Untitled N" name in folderSaveFile, counting up
     * from 0. For example, with ext ".docx" where "Untitled 0.docx" and "Untitled 1.docx" exist,
     * the loop checks 0 and 1, stops at 2 and returns the path ending in "Untitled 2.docx". It
     * only checks names and creates no file.
     */
    private String decideFileName(String ext, String folderSaveFile) {

        // This creates defaultPath; every caller passes defaultPath as folderSaveFile, so the
        // folder created is the folder searched.
        File folder = new File(defaultPath);
        // if the directory does not exists, create it
        if (!folder.exists()) {
            folder.mkdirs();
        }
        int i = 0;
        String fullPath = "Untitled 0".concat(ext);
        File file = new File(folderSaveFile, fullPath);
        while (file.exists()) {
            i++;
            // The space comes before the number and ext follows it directly; for example, i=3 with
            // ".txt" gives "Untitled 3.txt".
            fullPath = "Untitled ".concat(String.valueOf(i).concat(ext));
            file = new File(folderSaveFile, fullPath);
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens an existing file through OfficeAPI after registering sdk with log display on, then
     * logs the path at error level.
     */
    public void openDocument(String fileName) {

        sdk.mIUserConfig.bLogDisplay = true;
        OfficeAPI.registerSdkInterface(sdk);
        OfficeAPI.OpenDocument(getActivity(), fileName, REQUEST_CODE);
        Log.e("fileName", fileName);
    }

    /**
     * Queries MediaStore for the files matched by ListFileActivity's "allDocument" selection,
     * newest modification first, capped at 15 rows. The caller gets the open Cursor and must close
     * it; query can also return null.
     */
    private Cursor queryRecent() {
        String[] FILE_PROJECTION = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        Uri contentUri = MediaStore.Files.getContentUri("external");
        String selection = ListFileActivity.buildSelectionByExtension("allDocument");
        // The LIMIT clause is appended to the sort-order argument because this query overload has
        // no separate limit parameter.
        String orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc" + " LIMIT " + 15;
        return getActivity().getContentResolver().query(contentUri, FILE_PROJECTION, selection, null, orderBy);
    }

    @Override
    public void onClick(View v) {
        // One Intent to ListFileActivity is built up front. The five document cases set its
        // "action" extra, while the music and scanner cases do not use it.
        Intent i = new Intent(getActivity(), ListFileActivity.class);
        switch (v.getId()) {
            case R.id.layout_word: {
                i.putExtra("action", "word");
                startActivity(i);
                break;
            }
            case R.id.layout_excel: {
                i.putExtra("action", "excel");
                startActivity(i);
                break;
            }
            case R.id.layout_ppt: {
                i.putExtra("action", "ppt");
                startActivity(i);
                break;
            }
            case R.id.layout_pdf: {
                i.putExtra("action", "pdf");
                startActivity(i);
                break;
            }
            case R.id.layout_txt: {
                i.putExtra("action", "txt");
                startActivity(i);
                break;
            }
            case R.id.layout_music: {
                startActivity(new Intent(getContext(), FirstActivity.class));
                break;
            }
            // This is the last case, so falling out of the switch needs no break.
            case R.id.ll_scanner: {
                showPromotionPDFScannerApp();
            }
        }
    }

    /**
     * Shows a dialog with no title and a transparent window background that promotes a scanner
     * app. OK opens the store listing for that app, and Cancel only dismisses the dialog.
     */
    public void showPromotionPDFScannerApp() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_notification_ads);
        ImageView imgAvatarApp = dialog.findViewById(R.id.img_avatar_app);

        TextView tvNameApp = dialog.findViewById(R.id.tv_name_app);
        TextView tvDescription = dialog.findViewById(R.id.tv_description);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        imgAvatarApp.setImageResource(R.drawable.logo_scanner);
        tvNameApp.setText("PDF Scanner");
        tvDescription.setText("You can scan PDF file so easy");
        // The dialog is shown before the listeners are attached. Both are set within this same
        // call on the main thread, so no tap is handled before they exist.
        dialog.show();
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The market scheme needs a store app to handle it. Without one, startActivity
                // throws ActivityNotFoundException and the web listing opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.pdf.scanner.queenscanner")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.pdf.scanner.queenscanner")));
                }
                // Dismissed after either branch has started its activity.
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles a tap on a label; positions follow the item order in settingFloatButtons. Position 0
     * opens the file picker. Positions 1 to 4 name a new pptx, txt, xlsx or docx in defaultPath,
     * register sdk and call OfficeAPI.NewDocument. Any other position does nothing.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        switch (position) {
            case 0: {
                showFileChooser();
                break;
            }
            case 1: {
                ext = ".pptx";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
            case 2: {
                ext = ".txt";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
            case 3: {
                ext = ".xlsx";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
            case 4: {
                ext = ".docx";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
        }
    }

    /**
     * A tap on an icon does exactly what a tap on its label does in onRFACItemLabelClick, so the
     * two switches must be kept in step.
     */
    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        switch (position) {
            case 0: {
                showFileChooser();
                break;
            }
            case 1: {
                ext = ".pptx";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
            case 2: {
                ext = ".txt";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
            case 3: {
                ext = ".xlsx";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
            case 4: {
                ext = ".docx";
                fileName = decideFileName(ext, defaultPath);
                OfficeAPI.registerSdkInterface(sdk);
                OfficeAPI.NewDocument(getActivity(), fileName, REQUEST_CODE);
                break;
            }
        }
    }

    /**
     * The binding class calls this on a debounced click of imgPremium.
     */
    @OnClick(R.id.imgPremium)
    void onStartPremium() {
        PremiumActivity.startPremiumActivity(getActivity());
    }

    /**
     * Also called through the binding class, on a click of the layout_ebook view.
     */
    @OnClick(R.id.layout_ebook)
    void onEbook() {
        PromotionUtils.onPromotionApp(getActivity(), new EbookReader());
    }


    /**
     * Rebuilds the recent list. It reads the "recent" JSON string from private preferences named
     * after the app_name string, treats a missing or empty value as an empty array, and sets a
     * fresh RecentAdapter on rcvFile.
     */
    public void getData() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE);
        // The empty-string default sends a missing key down the empty-array branch below.
        String recents = sharedPreferences.getString("recent", "");
        if (recents.equals("")) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(recents);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter is made on each call instead of notifying the old one, so the whole list
        // is bound again.
        recentAdapter = new RecentAdapter(jsonArray, getActivity());
        rcvFile.setAdapter(recentAdapter);
    }

    /**
     * Declared as an inner, non-static class so it can call the fragment's getData. It is
     * registered in initData.
     */
    class ListenReloadData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check limits the receiver to this one action even if more actions are
            // later added to the filter.
            if (intent.getAction().equals("ACTION_RELOAD_RECENT")) {
                getData();
            }
        }
    }
}
