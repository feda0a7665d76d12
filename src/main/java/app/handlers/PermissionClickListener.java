/*
 * Click listener for the permission screen's two switches, with the switch picked by mode. Mode 0
 * opens the system overlay-permission settings, and any other mode opens usage-access settings. In
 * both cases the settings screen opens only if the switch is checked when the click arrives. The
 * fragment's binding must be set before any click.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.ui.PermissionFragment;
import viewbinding.PermissionBinding;

public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionFragment fragment;
    /**
     * 0 for the overlay switch; any other value for the usage switch.
     */
    public final int mode;

    public PermissionClickListener(PermissionFragment permissionFragment, int mode) {
        this.mode = mode;
        this.fragment = permissionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                PermissionFragment permissionFragment = this.fragment;
                PermissionBinding binding = permissionFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // An unchecked switch starts nothing, so turning the switch off never opens
                // settings.
                if (binding.overlaySwitch.isChecked()) {
                    Context context = permissionFragment.requireContext();
                    // The package URI opens this app's own entry in the overlay permission screen
                    // instead of the full list.
                    context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())));
                    return;
                }
                return;
            }
            default: {
                PermissionFragment permissionFragment = this.fragment;
                PermissionBinding binding = permissionFragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (binding.usageSwitch.isChecked()) {
                    // Usage access has no package URI here, so the system opens its general list
                    // of apps.
                    permissionFragment.requireContext().startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                    return;
                }
                return;
            }
        }
    }
}
