/*
 * Mirrors one SharedPreferences key as LiveData. The key is read when the LiveData becomes active
 * and again on each change to that key while it stays active. Subclasses choose how the value is
 * read through readValue; the nested integer variant reads it with getInt.
 */
package app.core;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class PreferenceLiveData extends LiveData implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences preferences;
    private String key;
    private Object defaultValue;

    public static class IntPreferenceLiveData extends PreferenceLiveData {

        public IntPreferenceLiveData(SharedPreferences preferences, String key, Integer defaultValue) {
            super(preferences, key, defaultValue);
        }

        @Override
        public Object readValue(SharedPreferences sharedPreferences, String key, Object defaultValue) {
            // The stored default is cast to Integer and unboxed for getInt, so a null default
            // throws NullPointerException.
            return readInt(sharedPreferences, key, (Integer) defaultValue);
        }

        public Integer readInt(SharedPreferences sharedPreferences, String key, Integer defaultValue) {
            return sharedPreferences.getInt(key, defaultValue);
        }
    }

    public PreferenceLiveData(SharedPreferences preferences, String key, Object defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void onActive() {
        // The value is read and set before the listener is registered. The listener is removed in
        // onInactive, so changes made while no observer is active are picked up only by the fresh
        // read on the next activation.
        super.onActive();
        Object value = readValue(preferences, key, defaultValue);
        setValue(value);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onInactive();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored, and a null key never equals this one.
        if (this.key.equals(key)) {
            Object value = readValue(sharedPreferences, key, defaultValue);
            setValue(value);
        }
    }

    public abstract Object readValue(SharedPreferences sharedPreferences, String key, Object defaultValue);
}
