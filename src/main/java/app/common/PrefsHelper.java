/*
 * Reads and writes the application's default SharedPreferences through one shared instance,
 * looking the preferences up again on every call from the application held by AppContextHolder, so
 * that must be set before first use.
 */
package app.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

import app.context.AppContextHolder;

/**
 * 应用默认 SharedPreferences 的读写。
 */
public final class PrefsHelper {

    private static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.application);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory value at once and writes to disk later, so a get right
        // after a put already sees the new value; a key stored under another type makes the
        // matching get throw ClassCastException.
        getPrefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return getPrefs().getStringSet(key, defValues);
    }

    public void removePref(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
