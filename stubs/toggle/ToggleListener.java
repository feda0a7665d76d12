// Stand-in for the toggle-switch library's listener, which no registry here serves.
package toggle;

import toggleview.ToggleView;

public interface ToggleListener {
    void onToggled(ToggleView button, boolean isChecked);
}
