/*
 * Wraps one SharedPreferences file behind a single process-wide instance. Typed getters return the
 * given default when the key is absent. Each overloaded put writes one value through apply, which
 * updates memory at once and writes the disk in the background. putLong, putBoolean and putString
 * only forward to put.
 */
package com.android.util;

import android.content.SharedPreferences;

import com.android.app.AppContext;

import java.util.Set;

/**
 * The app's one key-value store, kept in the shared "global" preferences file of PrefsHelper.
 * AppPrefs reads and writes through it; prefs.Prefs, tools.SpUtil, sp.SpHelper and
 * PrefsHelper.getInstance() hand out this same instance.
 */
public class PrefsStore {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final PrefsStore instance = new PrefsStore();

    private PrefsStore() {
    }

    public static PrefsStore getInstance() {
        return instance;
    }

    /**
     * The preferences file of the current application context (the system caches it).
     */
    private SharedPreferences prefs() {
        // Fetched on every call instead of held in a field, so the store keeps no state of its
        // own.
        return PrefsHelper.getPreferences(AppContext.getContext(), "prefs_store");
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public String getString(String key) {
        // A missing key reads as "", not null; the two-argument form with a null default tells
        // absent from empty.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return prefs().getStringSet(key, def);
    }

    public void put(String key, int value) {
        // Each put opens and applies its own editor, so writing several keys costs one apply per
        // key.
        prefs().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    public void putLong(String key, long value) {
        // Resolves to put(String, long) by the argument type; the next two forwarders work the
        // same way.
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
