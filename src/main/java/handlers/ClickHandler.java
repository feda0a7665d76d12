/*
 * One listener class serves every clickable settings entry, and each instance is fixed to a mode
 * at construction. Most modes fire an intent. Links go through open, which ignores the case where
 * nothing handles them, and the mail intent is sent only if some app resolves it. Mode 2 starts
 * the lock screen flagged to reset the PIN, and the default branch handles the device-admin
 * switch.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.SettingsFragment;

import app.handlers.SettingsDialogClickListener;

/**
 * Click listener of the settings screen; mode picks the entry: 0 and 1 the other product, 2 reset
 * PIN, 3 feedback mail, 4 rate, 5 privacy policy, 6 legal, 7 the device-admin switch.
 */
public final class ClickHandler implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int mode;

    public ClickHandler(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            case 1:
                open("market://details?id=com.example.otherapp");
                break;
            case 2: {
                Intent intent = new Intent(fragment.requireContext(), LockScreenActivity.class);
                // The lock screen reads this extra and starts by asking for the existing PIN
                // before a new one can be created.
                intent.putExtra("resetPIN", true);
                fragment.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"info@appmaker.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: Privacy Lock App");
                // Resolving first keeps startActivity from throwing when no mail app is installed;
                // in that case the click does nothing.
                if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                }
                break;
            }
            case 4:
                // Uses the running app's own package name, so the store page matches whichever
                // build is installed.
                open("market://details?id=" + fragment.requireContext().getPackageName());
                break;
            case 5:
                open("https://vendor.example/PrivacyPolicy");
                break;
            case 6:
                open("https://vendor.example/license.html");
                break;
            // Any mode not matched above lands here, not only 7.
            default:
                // Turning the switch on asks first; the switch always ends at the real admin state.
                if (fragment.binding.admin.isChecked()) {
                    new AlertDialog.Builder(fragment.requireContext())
                            .setMessage("Allow device admin, so that the app cannot be uninstalled without the PIN?")
                            .setPositiveButton("Yes", new SettingsDialogClickListener(fragment, 1))
                            .setNegativeButton("No", new SettingsDialogClickListener(fragment, 0))
                            .show();
                } else {
                    fragment.binding.admin.setChecked(fragment.isAdminActive());
                }
                break;
        }
    }

    /** Does nothing when no app (such as an app store) opens the link. */
    private void open(String uri) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
