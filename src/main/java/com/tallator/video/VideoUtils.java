/*
 * Builds a chooser for sharing one file, with the MIME type looked up from its extension.
 */
package com.tallator.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class VideoUtils {
    /** A share intent carrying the file, typed by its extension. */
    public static Intent buildSendFile(File file, Context context) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        return Intent.createChooser(intent, file.getName());
    }
}
