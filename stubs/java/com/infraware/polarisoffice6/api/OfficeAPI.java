/* Stand-in for the office engine (a renderer, not rebuilt): it hands documents to the calling app's launcher. */
package com.infraware.polarisoffice6.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.infraware.sdk.SdkInterface;

import java.io.File;
import java.io.IOException;

/**
 * Opens documents through the activity of the calling app's own package that its manifest registers
 * for ACTION_OPEN; the path goes as "key_filename".
 */
public class OfficeAPI {
    public static final String ACTION_OPEN = "com.infraware.polarisoffice6.api.OPEN";
    private static SdkInterface sdkInterface = new SdkInterface();

    public static void registerSdkInterface(SdkInterface sdk) {
        sdkInterface = sdk;
    }

    public static void OpenDocument(Context context, String path, int requestCode) {
        if (sdkInterface.mIUserConfig.bLogDisplay) {
            Log.i("OfficeAPI", "open " + path);
        }
        Intent intent = new Intent(ACTION_OPEN).setPackage(context.getPackageName()).putExtra("key_filename", path);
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
