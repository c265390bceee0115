/*
 * Stores two values in a private preferences file named after the class: an agreed flag that
 * defaults to false and a launch counter that defaults to 0. Both writes use apply, which saves
 * without blocking the caller.
 */
package com.qmhd.game.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, across launches, whether the user agreement was accepted and how many launches passed it.
 */
public class SharedInfoService {
    /** Launches that passed the user agreement, this one included once it is counted. */
    public static int LoginTime = 0;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("SharedInfoService", Context.MODE_PRIVATE);
    }

    public static boolean isAgreed(Context context) {
        return preferences(context).getBoolean("Agreed", false);
    }

    public static void setAgreed(Context context) {
        preferences(context).edit().putBoolean("Agreed", true).apply();
    }

    public static void countLogin(Context context) {
        // The static stays 0 until this runs in the process, whatever the file holds. A stored 1
        // is read, becomes 2, and is mirrored here and written back.
        LoginTime = preferences(context).getInt("LoginTime", 0) + 1;
        preferences(context).edit().putInt("LoginTime", LoginTime).apply();
    }
}
