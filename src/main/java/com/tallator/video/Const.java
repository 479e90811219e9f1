package com.tallator.video;

import android.os.Environment;

import java.io.File;

public class Const {
    /** Where downloaded videos go; ends with a separator. */
    public static String FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DocxReader" + File.separator;
    /** The latest videos from an offset: the offset and "&limit=N" are appended. Set from remote config. */
    public static String LIVE_VIDEO_LASTEST = "";
}
