/*
 * Shows the recent-files list, which is stored as a JSON array in shared preferences, and opens a
 * tapped entry in a viewer activity chosen by the file's extension. Rows are shown newest first by
 * reading the array from its end, so binding and click handling both map position p to index
 * length-1-p. processOpen refuses unsupported or already-open files, records the path through
 * insertRecent, and then builds and starts the launch intent. insertRecent moves a re-opened path
 * to the end of the stored array, saves it and broadcasts ACTION_RELOAD_RECENT, but it leaves this
 * adapter's own jsonArray untouched.
 */
package com.tallator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.infraware.base.CMLog;
import com.infraware.common.toast.ToastManager;
import com.infraware.define.CMModelDefine;
import com.infraware.document.slide.SecSlideShowActivity;
import com.infraware.document.text.TextOpenFileList;
import com.infraware.document.viewer.ImageActivity;
import com.infraware.document.viewer.ViewerActivity;
import com.infraware.office.evengine.EvInterface;
import com.infraware.polarisoffice6.R;
import com.infraware.porting.B2BConfig;
import com.tallator.SampleLauncher;
import com.tallator.view.activity.HwpActivity2;
import com.tallator.view.activity.PPTActivity2;
import com.tallator.view.activity.PdfActivity2;
import com.tallator.view.activity.RtfActivity2;
import com.tallator.view.activity.SheetActivity2;
import com.tallator.view.activity.TextActivity2;
import com.tallator.view.activity.WordActivity2;

import java.io.File;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.MyHolder> {
    /**
     * Formats lastModified milliseconds to minute precision. A file that does not exist reports 0
     * ms, which renders as the epoch in the device time zone.
     */
    private SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Activity context;
    /**
     * Each entry is a JSON object with "path" and "type" strings, oldest first because
     * insertRecent appends. This adapter reads the array but never changes it.
     */
    private JSONArray jsonArray;
    /**
     * Keeps the caller's array by reference rather than copying it.
     */
    public RecentAdapter(JSONArray jsonArray, Activity context) {
        this.jsonArray = jsonArray;

        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView attaches the row itself. Passing parent
        // still lets the row XML's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.sample_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        String filePath = null;
        String typeFile = null;
        try {
            // Reverses the order. With 5 entries, position 0 reads index 4, the most recently
            // appended entry, and position 4 reads index 0.
            filePath = jsonArray.getJSONObject(jsonArray.length()-1-position).getString("path");
            typeFile = jsonArray.getJSONObject(jsonArray.length()-1-position).getString("type");

            // Only these five type strings set an icon. Any other type leaves whatever icon the
            // recycled holder last showed, or the layout default.
            if(typeFile.equals("word")) holder.imgAvatar.setImageResource(R.drawable.ic_word);
            else if(typeFile.equals("excel")) holder.imgAvatar.setImageResource(R.drawable.ic_excel);
            else if(typeFile.equals("powPoint")) holder.imgAvatar.setImageResource(R.drawable.ic_ppt);
            else if(typeFile.equals("pdf")) holder.imgAvatar.setImageResource(R.drawable.ic_pdf);
            else if(typeFile.equals("text")) holder.imgAvatar.setImageResource(R.drawable.toolbar_ico_text_n);

            // Name, date and size come from the file on disk at bind time, not from the stored
            // entry. A deleted file therefore shows "0 byte" and the epoch date.
            holder.tvName.setText(new File(filePath).getName());
            holder.tvDate.setText(format.format(new File(filePath).lastModified()));
            holder.tvSize.setText(getSize(new File(filePath)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses integer division, so results are truncated. 1023 gives "1023 byte" and 1536 gives "1
     * KB". 5,000,000 gives "4 MB", because 5,000,000/1024 = 4882 and 4882/1024 = 4.
     */
    public String getSize(File file){
        long size;
        size = file.length();
        if(size < 1024) return size + " byte";
        else if(size >= 1024 && size < 1024*1024) return size/1024 + " KB";
        else return  size/1024/1024 + " MB";
    }

    @Override
    public int getItemCount() {
        // One row per stored entry, including entries whose file no longer exists.
        return jsonArray.length();
    }

    /**
     * Looks up the four row views once per holder and installs a click listener that resolves the
     * tapped entry at click time, not at bind time.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView tvName;
        TextView tvDate;
        TextView tvSize;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.sample_item_thumbnail);
            tvName = itemView.findViewById(R.id.sample_item_name);
            tvDate = itemView.findViewById(R.id.sample_item_date);
            tvSize = itemView.findViewById(R.id.sample_item_size);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the item is not bound or
                    // an adapter update is pending, so taps during that time are ignored.
                    if(getAdapterPosition() >= 0) {
                        try {
                            // Uses the same reversed index as binding, so the tap opens the entry
                            // shown in that row.
                            String filePath = jsonArray.getJSONObject(jsonArray.length()-1-getAdapterPosition()).getString("path");
                            // Sets a static flag shared through SampleLauncher before the open
                            // starts. processOpen itself does not read it.
                            SampleLauncher.isOpenFromApp = true;
                            // No saved state is passed, so processOpen attaches the sync extras
                            // with their defaults: service type 1, null strings and zero times.
                            processOpen(null, filePath);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    /**
     * Holds the last built launch intent. Each processOpen call that reaches activity selection
     * overwrites it.
     */
    private Intent mLaunchIntent;
    /**
     * The steps run in a fixed order: extension checks, then the already-open check, then
     * insertRecent, then the launch. Because every refusal returns before insertRecent, a refused
     * file never enters the recent list.
     */
    public void processOpen(final Bundle savedInstanceState, final String filePath) {
        // The start time is put on the intent only when savedInstanceState is non-null.
        final long nStartTime = CMLog.startTimeTrace("OPEN");
        // 파일 확장자 별 에러 처리
        int nLastDot = filePath.lastIndexOf('.');
        // lastIndexOf scans the whole path, so for "/docs.v2/readme" the extension taken is
        // ".v2/readme". That matches no case below and falls through to the generic viewer.
        if(nLastDot < 0) {
            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Called with the context first, because the later lines use the no-argument
        // getInterface().
        EvInterface.getInterface(context);
        // Lower-casing makes the exact comparisons below case-insensitive, so "Report.DOCX" yields
        // ".docx".
        String strExt = filePath.substring(nLastDot).toLowerCase();

        // .xlsm, .pptm and .docm files are refused here unless their B2BConfig switch is on. The
        // same switches gate them again during activity selection.
        if(strExt.equals(".xlsm") && !B2BConfig.USE_XlsmViewSupport()) {
            Toast.makeText(context, com.docxreader.docx.reader.office.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
            return;
        } else if(strExt.equals(".pptm") && !B2BConfig.USE_PptmViewSupport()) {
            Toast.makeText(context, com.docxreader.docx.reader.office.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
            return;
        } else if(strExt.equals(".docm") && !B2BConfig.USE_DocmViewSupport()) {
            Toast.makeText(context, com.docxreader.docx.reader.office.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
            return;
        }  else if (B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
            if(strExt.equalsIgnoreCase(".pdf") || strExt.equalsIgnoreCase(".hwp")) {
                Toast.makeText(context, com.docxreader.docx.reader.office.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Text files are tracked in TextOpenFileList. When addTextOpenPath returns false, the path
        // is treated as already open and the open stops with a toast.
        if(strExt.equals(".txt") || strExt.equals(".asc")) {
            if(!TextOpenFileList.addTextOpenPath(filePath)) {
                ToastManager.INSTANCE.onMessage(context, com.docxreader.docx.reader.office.R.string.po_already_open);
                return;
            }
        } else {
            // Other formats first register app info with the engine and then ask
            // CheckOpenedFileList. A false result is reported as already open.
            EvInterface.getInterface().ISetAppInfo(context, true, B2BConfig.COMPANY.ordinal(), B2BConfig.COMPANY_LIST.END_OF_LIST.ordinal());
            if(!EvInterface.getInterface().CheckOpenedFileList(filePath)) {
                ToastManager.INSTANCE.onMessage(context, com.docxreader.docx.reader.office.R.string.po_already_open);
                return;
            }
        }

        // 확장자에 맞는 액티비티 선택
        boolean bOfficeChanged = false;
        // Each branch records the entry under one of the five types that onBindViewHolder draws an
        // icon for, then picks the activity. Because && binds tighter than ||, the .odt and .docm
        // tests each carry their own condition.
        if(strExt.compareTo(".doc") == 0 ||
                strExt.compareTo(".docx") == 0 ||
                strExt.compareTo(".dot") == 0 ||
                strExt.compareTo(".dotx") == 0 ||
                strExt.compareTo(".odt") == 0 && CMModelDefine.B.ODT_SUPPORT_MODE() == 1 ||
                strExt.compareTo(".docm") == 0 && B2BConfig.USE_DocmViewSupport()) {
            insertRecent(filePath, "word");
            mLaunchIntent = new Intent(context, WordActivity2.class);
            bOfficeChanged = true;
        } else if(strExt.compareTo(".ppt") == 0 ||
                strExt.compareTo(".pptx") == 0 ||
                strExt.compareTo(".pot") == 0 ||
                strExt.compareTo(".potx") == 0 ||
                strExt.compareTo(".pptm") == 0  && B2BConfig.USE_PptmViewSupport()) {
            insertRecent(filePath, "powPoint");
            mLaunchIntent = new Intent(context, PPTActivity2.class);
            bOfficeChanged = true;
        } else if(strExt.compareTo(".pps") == 0 || strExt.compareTo(".ppsx") == 0) {
            insertRecent(filePath, "powPoint");
            mLaunchIntent = new Intent(context, SecSlideShowActivity.class);
            bOfficeChanged = true;

            mLaunchIntent.putExtra("key_pps_file", true);
            mLaunchIntent.putExtra("key_pps_file_path", filePath);
        } else if(strExt.compareTo(".xls") == 0 ||
                strExt.compareTo(".xlsx") == 0 ||
                strExt.compareTo(".xlt") == 0 ||
                strExt.compareTo(".xltx") == 0 ||
                strExt.compareTo(".csv") == 0 ||
                strExt.compareTo(".xlsm") == 0 && B2BConfig.USE_XlsmViewSupport()) {
            // .csv is grouped with the spreadsheet formats. Building the intent before
            // insertRecent makes no difference, since insertRecent never touches it.
            mLaunchIntent = new Intent(context, SheetActivity2.class);
            insertRecent(filePath, "excel");
            bOfficeChanged = true;
        } else if(strExt.compareTo(".pdf") == 0) {
            mLaunchIntent = new Intent(context, PdfActivity2.class);
            insertRecent(filePath, "pdf");
            bOfficeChanged = true;
        } else if(strExt.compareTo(".txt") == 0 || strExt.compareTo(".asc") == 0) {
            insertRecent(filePath, "text");
            mLaunchIntent = new Intent(context, TextActivity2.class);
            bOfficeChanged = true;
        } else {
            // Everything else, including HWP, RTF and images, is stored with type "text", so the
            // list shows the text icon for it.
            insertRecent(filePath, "text");
            if(strExt.compareTo(".hwp") == 0) {
                mLaunchIntent = new Intent(context, HwpActivity2.class);
            } else if(strExt.compareTo(".rtf") == 0) {
                mLaunchIntent = new Intent(context, RtfActivity2.class);
            } else if(strExt.compareTo(".jpg") == 0
                    || strExt.compareTo(".jpeg") == 0
                    || strExt.compareTo(".bmp") == 0
                    || strExt.compareTo(".dib") == 0
                    || strExt.compareTo(".wbmp") == 0
                    || strExt.compareTo(".tiff") == 0
                    || strExt.compareTo(".tif") == 0
                    || strExt.compareTo(".gif") == 0
                    || strExt.compareTo(".png") == 0
                    || strExt.compareTo(".wmf") == 0
                    || strExt.compareTo(".emf") == 0
                    || strExt.compareTo(".pcx") == 0) {
                mLaunchIntent = new Intent(context, ImageActivity.class);
            } else {
                mLaunchIntent = new Intent(context, ViewerActivity.class);
            }
            bOfficeChanged = true;
        }

        // Every branch above sets bOfficeChanged, so this block always runs once selection is
        // reached.
        if(bOfficeChanged) {
            Intent launchIntent = mLaunchIntent;
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            launchIntent.putExtra("key_filename", filePath);
            // CLEAR_TOP finishes any activities above an existing instance of the target in the
            // task instead of stacking another copy.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.putExtra("key_auto_save_test", 0);

            // Defaults to 1, so without saved state the sync extras below are still attached with
            // null and zero values. A saved state that lacks the key yields -1 and skips them.
            int nSyncServiceType = 1;
            String sCurrentFile			 = null;
            String sSyncFilepath 		 = null;
            String sSyncTargetID 		 = null;
            String sSyncFileID 			 = null;
            String sSyncStorageID 		 = null;
            String sContentSrc 			 = null;
            long nSyncUpdateTime		 = 0;
            long nSyncSize			 	 = 0;

            if(savedInstanceState != null) {
                sCurrentFile = savedInstanceState.getString("key_sync_current_file");
                sSyncFilepath = savedInstanceState.getString("key_sync_file_path");
                sSyncTargetID = savedInstanceState.getString("key_sync_target_id");
                sSyncFileID = savedInstanceState.getString("key_sync_file_id");
                sSyncStorageID = savedInstanceState.getString("key_sync_storage_id");
                sContentSrc = savedInstanceState.getString("key_contentsrc");
                nSyncServiceType = savedInstanceState.getInt("key_sync_service_type", -1);
                nSyncUpdateTime = savedInstanceState.getLong("key_sync_updatetime");
                nSyncSize = savedInstanceState.getLong("key_sync_updatetime");
                String strSearchKey = savedInstanceState.getString("search-key", null);
                if(strSearchKey != null)
                    launchIntent.putExtra("search-key", strSearchKey);

                launchIntent.putExtra("key_open_start_time", nStartTime);
            }
            if(nSyncServiceType != -1) {
                launchIntent.putExtra("key_sync_current_file", sCurrentFile);
                launchIntent.putExtra("key_sync_file_path", sSyncFilepath);
                launchIntent.putExtra("key_sync_target_id", sSyncTargetID);
                launchIntent.putExtra("key_sync_file_id", sSyncFileID);
                launchIntent.putExtra("key_sync_storage_id", sSyncStorageID);
                launchIntent.putExtra("key_contentsrc", sContentSrc);
                launchIntent.putExtra("key_sync_service_type", nSyncServiceType);
                launchIntent.putExtra("key_sync_updatetime", nSyncUpdateTime);
                launchIntent.putExtra("key_sync_size", nSyncSize);
            }

            // The activity starts only when the multi-instance check is off. Otherwise the intent
            // is built and the entry recorded, but nothing is launched.
            if(CMModelDefine.B.USE_CHECK_MULTI_INSTANCE() == false) {
                context.startActivity(launchIntent);
            }
        }
    }

    /**
     * Rewrites the whole "recent" preference: it parses the list, drops the first entry with the
     * same path, appends the new entry at the end and saves. Re-opening a file therefore moves it
     * to the newest slot, which the reversed indexing shows at position 0.
     */
    public void insertRecent(String path, String typeFile) {
        try {
            // The preference file is named after the app_name string. An absent key reads as ""
            // and starts an empty array.
            String recentString = context.getSharedPreferences(context.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE).getString("recent", "");
            JSONArray recent = recentString.equals("") ? new JSONArray() : new JSONArray(recentString);

            // Only the first match is removed. That is enough because this method keeps each path
            // stored at most once.
            for (int i = 0; i < recent.length(); i++) {
                if(path.equals(recent.getJSONObject(i).getString("path"))){
                    recent.remove(i);
                    break;
                }
            }
            JSONObject object = new JSONObject();
            object.put("path", path);
            object.put("type",typeFile);
            recent.put(object);

            // commit() writes synchronously, so the broadcast below goes out only after the new
            // list is stored.
            context.getSharedPreferences(context.getString(com.wang.avi.R.string.app_name), Context.MODE_PRIVATE).edit().putString("recent", recent.toString()).commit();
            // Receivers of ACTION_RELOAD_RECENT can reload the list, since this adapter's own
            // array is not updated here.
            Intent intent = new Intent("ACTION_RELOAD_RECENT");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bvh", "error json: " + e.getMessage());
        }
    }
}
