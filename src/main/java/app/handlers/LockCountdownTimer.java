package app.handlers;

import android.os.CountDownTimer;
import android.widget.TextView;

import checks.KotlinChecks;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import compat.ContextHelper;

/**
 * Drives the lockout countdown, ticking once per second for waitTime milliseconds.
 */
public final class LockCountdownTimer extends CountDownTimer {
    public final LockScreenActivity activity;

    public LockCountdownTimer(long waitTime, LockScreenActivity activity) {
        super(waitTime, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (this.activity.binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.activity.binding.titleText.setText("Enter Your PIN");

        if (this.activity.binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = this.activity.binding.titleText;
        Object contextHelper = ContextHelper.INSTANCE;
        textView.setTextColor(ContextHelper.Colors.load(this.activity, R.color.white));

        if (this.activity.binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.activity.binding.countdownText.setText("done!");

        if (this.activity.binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.activity.binding.countdownText.setVisibility(8);

        // Retry is re-enabled only here, after the title and countdown views are reset.
        this.activity.getViewModel().canRetry = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.activity.binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Integer division truncates, so 9999 ms remaining shows as 9.
        this.activity.binding.countdownText.setText(android.support.v4.media.b_2.a("seconds remaining: ").append(millisUntilFinished / 1000).toString());
    }
}
