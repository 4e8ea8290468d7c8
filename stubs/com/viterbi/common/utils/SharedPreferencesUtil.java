/* Stand-in for the maker's com.viterbi.common library: the app's one preferences file. */
package com.viterbi.common.utils;

import android.content.Context;

public class SharedPreferencesUtil {
    public static final String NAME = "vtb_preferences";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
