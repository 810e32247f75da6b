/*
 * Wraps the default SharedPreferences with typed getters and setters. Each getInstance call builds
 * a new wrapper, but every wrapper reads the same preference file, so a value put through one is
 * seen by all. Writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package remote.control.universal.tv.remotecontrol.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: the default SharedPreferences, which the ad layer reads "is_premium" from too.
 */
public class TinyDB {
    /**
     * The stored key names differ from these constant names; changing a value orphans any setting
     * already saved under the old key.
     */
    private static final String LANGUAGE = "remoteLanguage";
    private static final String VIBRATION = "vibrationLanguage";
    private static final String DARK_MODE = "darkModeLanguage";

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static TinyDB getInstance(Context context) {
        return new TinyDB(context);
    }

    /**
     * A key that was never put reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A key that was never put reads as 0.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * A key that was never put reads as the empty string rather than null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The chosen language code, "" before the first choice. */
    public String getLanguage() {
        return getString(LANGUAGE);
    }

    public void putLanguage(String languageCode) {
        putString(LANGUAGE, languageCode);
    }

    public boolean getVibrationPref() {
        return getBoolean(VIBRATION);
    }

    public void putVibrationPref(boolean enabled) {
        putBoolean(VIBRATION, enabled);
    }

    public boolean isDarkModeEnable() {
        return getBoolean(DARK_MODE);
    }

    public void putDarkModeEnable(boolean enabled) {
        putBoolean(DARK_MODE, enabled);
    }
}
