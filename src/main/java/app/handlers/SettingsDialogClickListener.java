/*
 * Click listener for the settings screen's device-admin dialog buttons, with the action picked by
 * mode. Mode 0 closes the dialog and resets the admin switch to the real admin state. Any other
 * mode opens the system screen that asks the user to enable this app's DeviceAdmin receiver.
 */
package app.handlers;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.reciver.DeviceAdmin;
import com.lanrivel.privacyLock.ui.SettingsFragment;
import databinding.FragmentSettingsBinding;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    /**
     * 0 for the dismiss button; any other value for the button that requests admin rights.
     */
    public final int mode;

    public SettingsDialogClickListener(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                SettingsFragment settingsFragment = this.fragment;
                dialogInterface.dismiss();
                FragmentSettingsBinding binding = settingsFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The switch is set from isAdminActive rather than left where the user flipped it,
                // so it always shows the actual device-admin state.
                binding.admin.setChecked(settingsFragment.isAdminActive());
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                // The component names the DeviceAdmin receiver in this app that the system will
                // enable.
                ComponentName componentName = new ComponentName(fragment.requireContext(), DeviceAdmin.class);
                Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
                intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
                // The explanation text appears on the system's device-admin confirmation screen.
                intent.putExtra("android.app.extra.ADD_EXPLANATION", "Disable app");
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
