package com.brivatro.khortha.util;

import android.content.Context;
import android.provider.Settings;

public class Util {

    /**
     * This device's id, which the server takes as the user id.
     */
    public static String getUserId(Context context) {
        // ANDROID_ID changes on a factory reset, and the server then sees a new user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
