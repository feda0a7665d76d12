/*
 * Carries the settings screen's views: three switches for admin, ask-once and fingerprint, plus
 * text entries for feedback, rating, policy, legal, PIN reset and the other product. Every view is
 * passed in already found, so this class only stores them, and the root is reached through
 * getRoot.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of fragment_settings.
 */
public final class FragmentSettingsBinding {
    private final LinearLayoutCompat rootView;
    public final SwitchMaterial admin;
    public final SwitchMaterial askOnce;
    public final TextView feedback;
    public final SwitchMaterial fingerPrintToggle;
    public final TextView legal;
    public final TextView policy;
    public final TextView privacyDefender;
    public final LinearLayout privacyDefenderProduct;
    public final TextView rate;
    public final TextView resetPin;

    /**
     * After the root, the arguments follow the alphabetical order of the field names, so callers
     * must keep that order. Swapping two TextViews still compiles but wires the wrong view.
     */
    public FragmentSettingsBinding(LinearLayoutCompat rootView, SwitchMaterial admin, SwitchMaterial askOnce,
            TextView feedback, SwitchMaterial fingerPrintToggle, TextView legal, TextView policy,
            TextView privacyDefender, LinearLayout privacyDefenderProduct, TextView rate, TextView resetPin) {
        this.rootView = rootView;
        this.admin = admin;
        this.askOnce = askOnce;
        this.feedback = feedback;
        this.fingerPrintToggle = fingerPrintToggle;
        this.legal = legal;
        this.policy = policy;
        this.privacyDefender = privacyDefender;
        this.privacyDefenderProduct = privacyDefenderProduct;
        this.rate = rate;
        this.resetPin = resetPin;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
