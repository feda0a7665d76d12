/*
 * Inflates the permission screen and finds its two switches, for drawing over other apps and for
 * usage access, once at construction.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanrivel.privacyLock.R;

/**
 * View binding of fragment_permission.
 */
public final class PermissionBinding {
    private final LinearLayout rootView;
    public final SwitchMaterial overlaySwitch;
    public final SwitchMaterial usageSwitch;

    private PermissionBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.overlaySwitch = rootView.findViewById(R.id.overlaySwitch);
        this.usageSwitch = rootView.findViewById(R.id.usageSwitch);
    }

    public static PermissionBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached. The cast requires the layout root to be a
        // LinearLayout, and an id missing from the layout leaves its field null.
        return new PermissionBinding((LinearLayout) inflater.inflate(R.layout.fragment_permission, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
