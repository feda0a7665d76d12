/*
 * An accessibility action that moves a bottom sheet to the state fixed when the command is built;
 * perform always reports the action as handled.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class BottomSheetStateCommand implements AccessibilityViewCommand {

    public final int state;
    public final BottomSheetBehavior behavior;
    public BottomSheetStateCommand(BottomSheetBehavior behavior,
                                   int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View target, CommandArguments arguments) {
        behavior.setState(state);
        return true;
    }
}
