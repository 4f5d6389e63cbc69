/*
 * Each getInstance call wraps the application's private preferences file, named after the package.
 * Writes go through apply, so readers see them at once while the disk write happens later.
 */
package bit.casa.cpisurvey.utils;

import android.content.Context;
import android.content.SharedPreferences;

import bit.casa.cpisurvey.CPIApplication;

/**
 * The application's preferences. A String set to null removes its key.
 */
public class SharedPreferenceUtils {
    private final SharedPreferences mPreferences;

    private SharedPreferenceUtils(Context context) {
        // getSharedPreferences caches the file's object, so every wrapper reads and writes the
        // same data.
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance() {
        // A new wrapper per call is cheap, and no state lives in it besides the shared preferences
        // object.
        return new SharedPreferenceUtils(CPIApplication.getInstance());
    }

    public String getStringValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        // Reading a key stored under another type, such as a long written by setValue(long),
        // throws ClassCastException.
        return mPreferences.getInt(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * No getter here reads back a long.
     */
    public void setValue(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Like every setter here, removeKey applies asynchronously, with no result to check.
     */
    public void removeKey(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
