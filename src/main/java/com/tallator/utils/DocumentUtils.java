/*
 * Opens a document in the office SDK viewer through one shared static SdkInterface, which has
 * logging enabled and is registered with OfficeAPI before each open.
 */
package com.tallator.utils;

import android.content.Context;

import com.infraware.polarisoffice6.api.OfficeAPI;
import com.infraware.sdk.SdkInterface;
import com.tallator.view.fragment.MainFragment;

public class DocumentUtils {
    private static SdkInterface sdk = new SdkInterface();

    public static void openDocument(Context context, String path){
        // Re-creates the shared instance if it was cleared to null.
        if (sdk == null) {
            sdk = new SdkInterface();
        }
        sdk.mIUserConfig.bLogDisplay = true;
        OfficeAPI.registerSdkInterface(sdk);
        OfficeAPI.OpenDocument(context, path, MainFragment.REQUEST_CODE);
    }
}
