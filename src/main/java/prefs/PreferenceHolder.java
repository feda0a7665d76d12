/*
 * Every caller gets the same private preferences file by name, so screens and tests read what the
 * others wrote.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public final class PreferenceHolder {
    private PreferenceHolder() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("privacy_lock", Context.MODE_PRIVATE);
    }
}
