package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import l0.j_2;

public class BottomSheetStateCommand implements j_2 {

    public final int state;
    public final BottomSheetBehavior behavior;
    public BottomSheetStateCommand(BottomSheetBehavior behavior,
                                   int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean a(View target, j_2.a_2 arguments) {
        behavior.B(state);
        return true;
    }
}
