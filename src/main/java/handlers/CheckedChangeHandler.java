/*
 * Each instance is bound to one settings switch, and its mode, fixed at construction, picks the
 * preference key that the new state goes to.
 */
package handlers;

import android.widget.CompoundButton;

import com.lanrivel.privacyLock.ui.SettingsFragment;

/**
 * Stores the settings switches: mode 0 "ask once", mode 1 fingerprint unlock, which stays off
 * without a usable sensor.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final int mode;

    public CheckedChangeHandler(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (mode == 0) {
            // apply writes asynchronously: a read right afterwards sees the new value in memory,
            // but the disk write may still be pending.
            fragment.getPreferences().edit().putBoolean("ASK_ONCE", isChecked).apply();
        } else if (isChecked && !fragment.isFingerprintAvailable()) {
            button.setChecked(false);
        } else {
            fragment.getPreferences().edit().putBoolean("FINGER_PRINT_ENABLED", isChecked).apply();
        }
    }
}
