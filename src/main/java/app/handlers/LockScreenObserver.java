/*
 * Lifecycle observer for the lock screen whose job depends on mode. Mode 0 receives a failure
 * count and either starts a timed lockout or clears the round counter. Any other mode receives a
 * dot position and redraws the six PIN dots, filled up to that position and hollow after it. Both
 * paths read and write state on the activity's view model (lockoutRounds, inputEnabled,
 * charViewIds) and need the activity's binding to be set.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import androidx.core.content.ContextCompat;

public final class LockScreenObserver implements Observer {
    public final LockScreenActivity activity;
    /**
     * 0 selects the failure-count path; any other value selects the dot-drawing path.
     */
    public final int mode;

    public LockScreenObserver(LockScreenActivity lockScreenActivity, int mode) {
        this.mode = mode;
        this.activity = lockScreenActivity;
    }

    @Override
    public final void onChanged(Object value) {
        int index = 0;

        switch (this.mode) {
            case 0: {
                LockScreenActivity lockScreenActivity = this.activity;
                // The observed value is cast to Integer, so the observer must be attached to an
                // integer source.
                Integer count = (Integer) value;
                Intrinsics.checkNotNullExpressionValue(count, "it");
                // Three or more failures in a round start a lockout. inputEnabled stays false until
                // LockCountdownTimer.onFinish sets it back.
                if (count.intValue() >= 3) {
                    // lockoutRounds is kept on the view model, so it lasts across these callbacks
                    // until a count below three sets it to zero.
                    lockScreenActivity.getViewModel().lockoutRounds++;
                    // Lockout grows by five seconds with every failed round
                    long waitTime = (long) (lockScreenActivity.getViewModel().lockoutRounds * 5) * 1000;
                    lockScreenActivity.getViewModel().inputEnabled = false;
                    // A new timer is created for every count of three or more, and no earlier
                    // timer is cancelled here.
                    new LockCountdownTimer(waitTime, lockScreenActivity).start();
                }
                if (count.intValue() >= 3) {
                    if (lockScreenActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The countdown is shown while the timer runs.
                    lockScreenActivity.binding.countdownText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    if (lockScreenActivity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // A count under three also resets the round counter, so the next lockout starts
                    // again at five seconds.
                    lockScreenActivity.binding.countdownText.setVisibility(View.GONE);
                    lockScreenActivity.getViewModel().lockoutRounds = 0;
                    return;
                }
            }
            default: {
                LockScreenActivity lockScreenActivity = this.activity;
                Integer size = (Integer) value;
                // The PIN label is refreshed on every value, including sizes of six or more, which
                // then redraw no dots.
                lockScreenActivity.updatePinLabel();
                Intrinsics.checkNotNullExpressionValue(size, "size");
                if (size.intValue() < 6) {
                    // The value is the index of the last filled dot: dots 0 through that index are
                    // filled, so size 2 fills dots 0, 1 and 2.
                    int lastIndex = size.intValue();
                    if (lastIndex >= 0) {
                        while (true) {
                            ViewDataBinding binding = lockScreenActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // charViewIds maps dot positions to view ids under the binding root;
                            // this loop reads entries 0 to size.
                            ImageView imageView = (ImageView) binding.getRoot().findViewById(lockScreenActivity.getViewModel().charViewIds.get(index).intValue());
                            imageView.setImageDrawable(ContextCompat.getDrawable(lockScreenActivity, R.drawable.solid_dot));
                            if (index != lastIndex) {
                                index++;
                            } else {
                                break;
                            }
                        }
                    }
                    // The second loop starts one past the last filled dot and makes each remaining
                    // dot up to index 5 hollow. For example, size 2 makes dots 3, 4 and 5 hollow,
                    // size 5 skips the loop, and size -1 skips the first loop and makes all six
                    // dots hollow.
                    int filledIndex = size.intValue();
                    if (filledIndex + 1 < 6) {
                        while (true) {
                            ViewDataBinding binding = lockScreenActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ImageView imageView2 = (ImageView) binding.getRoot().findViewById(lockScreenActivity.getViewModel().charViewIds.get(filledIndex + 1).intValue());
                            imageView2.setImageDrawable(ContextCompat.getDrawable(lockScreenActivity, R.drawable.hollow_dot));
                            // Index 5 is the last dot, so the method returns here once it has been
                            // redrawn.
                            if (filledIndex + 1 != 5) {
                                filledIndex++;
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
