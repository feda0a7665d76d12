/*
 * Runs a lockout countdown on the lock screen. It updates the countdown text about once a second.
 * When time runs out, it restores the PIN label and colour, hides the countdown and sets the view
 * model's inputEnabled back to true.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import androidx.core.content.ContextCompat;

public final class LockCountdownTimer extends CountDownTimer {
    public final LockScreenActivity activity;

    public LockCountdownTimer(long waitTime, LockScreenActivity activity) {
        // waitTime is the total length in milliseconds; the 1000 ms interval makes onTick fire
        // about once a second.
        super(waitTime, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // binding is a late-initialised field, so reaching this before it is set throws the
        // uninitialised-property error instead of a plain NullPointerException.
        if (this.activity.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.activity.binding.pinLabel.setText("Enter Your PIN");
        this.activity.binding.pinLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        this.activity.binding.countdownText.setText("done!");
        this.activity.binding.countdownText.setVisibility(View.GONE);

        // This is the only place in these handlers that turns input back on, ending the lockout
        // that LockScreenObserver began.
        this.activity.getViewModel().inputEnabled = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.activity.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Integer division shows whole seconds, for example 14999 ms left reads as 14.
        this.activity.binding.countdownText.setText(new StringBuilder("seconds remaining: ").append(millisUntilFinished / 1000).toString());
    }
}
