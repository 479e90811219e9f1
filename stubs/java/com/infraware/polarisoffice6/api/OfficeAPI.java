/* Stand-in for the office engine (a renderer, not rebuilt): it keeps the state the app asks about and shows a document's name. */
package com.infraware.polarisoffice6.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.infraware.document.hwp.HwpActivity;
import com.infraware.document.slide.SecSlideShowActivity;
import com.infraware.document.viewer.ImageActivity;
import com.infraware.document.viewer.ViewerActivity;
import com.infraware.sdk.SdkInterface;

import java.io.File;
import java.io.IOException;

/** Opens documents in the engine's viewers. */
public class OfficeAPI {
    private static SdkInterface sdkInterface = new SdkInterface();

    public static void registerSdkInterface(SdkInterface sdk) {
        sdkInterface = sdk;
    }

    public static void OpenDocument(Context context, String path, int requestCode) {
        String name = path.toLowerCase();
        Class<?> viewer = ViewerActivity.class;
        if (name.endsWith(".hwp")) {
            viewer = HwpActivity.class;
        } else if (name.endsWith(".pps") || name.endsWith(".ppsx")) {
            viewer = SecSlideShowActivity.class;
        } else if (name.matches(".*\\.(jpe?g|png|gif|bmp)")) {
            viewer = ImageActivity.class;
        }
        if (sdkInterface.mIUserConfig.bLogDisplay) {
            Log.i("OfficeAPI", "open " + path);
        }
        Intent intent = new Intent(context, viewer).putExtra("key_filename", path);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Makes an empty document at the path and opens it. */
    public static void NewDocument(Context context, String path, int requestCode) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e("OfficeAPI", "cannot create " + path, e);
            return;
        }
        OpenDocument(context, path, requestCode);
    }
}
