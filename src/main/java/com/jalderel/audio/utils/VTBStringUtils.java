package com.jalderel.audio.utils;

import android.content.Context;

import com.jalderel.audio.R;

import java.io.File;

public class VTBStringUtils {

    /**
     * A folder of that name in the app's external files, made when missing.
     */
    public static String getBaseFilePath(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getPersmissionsPrompt(Context context) {
        return context.getString(R.string.permission_prompt);
    }
}
