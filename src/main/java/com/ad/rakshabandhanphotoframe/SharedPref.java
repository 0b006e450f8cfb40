/*
 * Writes one boolean to the app's default preferences; apply stores it in the background without
 * waiting.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPref {
    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
