/*
 * Wraps the "FCMSharedPref" preferences in one shared instance that saves and reads a single token
 * under "tagtoken".
 */
package com.SyroTo;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the push token that MyFirebaseMessagingService receives, for Login to post. */
public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "FCMSharedPref";
    private static final String TAG_TOKEN = "tagtoken";
    /**
     * Created once: the first caller's context is kept, and contexts passed in later calls are
     * ignored.
     */
    private static SharedPrefManager mInstance;
    private Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    public boolean saveDeviceToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_TOKEN, token);
        // apply writes to disk later but updates memory at once, so getDeviceToken sees the token
        // immediately; the method returns true in every case.
        editor.apply();
        return true;
    }

    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until a token has been saved.
        return sharedPreferences.getString(TAG_TOKEN, "");
    }
}
