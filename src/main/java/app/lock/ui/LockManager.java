package app.lock.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.service.AppLockService;

import app.pinlock.ui.KeypadPinBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Owns the overlay that covers a locked app: a window over other apps holding the keypad layout,
 * whose keys go to LockClickListener. One per running service.
 */
public final class LockManager {
    public static LockManager instance;
    public static final Object instanceLock = new Object();

    /**
     * Each character is one digit. refresh shows at most six of them.
     */
    public String pinInput = "";
    public PinMode pinMode = PinMode.NORMAL;
    public TextView statusMessage;
    public View popupView;
    public TextView timerView;
    public final SharedPreferences prefs;
    public final Function0<Unit> callback;
    public final KeypadPinBinding binding;
    /** Taken off wrongAttempts when the service that made this manager is destroyed. */
    public final Observer<Integer> lockout;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private boolean attached;

    private LockManager(Context context, SharedPreferences prefs, Function0<Unit> callback) {
        this.prefs = prefs;
        this.callback = callback;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, so the window's layout params below set its size.
        binding = new KeypadPinBinding(null, LayoutInflater.from(context).inflate(R.layout.lock_overlay, null, false));
        popupView = binding.getRoot();
        statusMessage = binding.status;
        timerView = popupView.findViewById(R.id.timer);
        LockClickListener keys = new LockClickListener(this);
        for (View key : new View[] {binding.one, binding.two, binding.three, binding.four, binding.five, binding.six,
                binding.seven, binding.eight, binding.nine, binding.zero, binding.erase}) {
            // One listener serves every digit key and erase, and it receives the clicked view.
            key.setOnClickListener(keys);
        }
        // The fingerprint and "Forgot PIN?" go on in the lock screen, which offers both.
        binding.fingerPrintImg.setOnClickListener(LockScreenLauncher.INSTANCE);
        binding.forgotPin.setOnClickListener(LockScreenLauncher.INSTANCE);
        // Both window types need the draw-over-apps permission, and addView fails without it.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // With flags 0 the overlay window takes touches and focus. TRANSLUCENT lets the layout use
        // transparency.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, 0, PixelFormat.TRANSLUCENT);
        // Three wrong PINs in a row lock the keypad for five seconds more with every round.
        lockout = count -> {
            // A null count, such as before any value is set, does nothing.
            if (count != null && count >= 3) {
                AppLockService.keypadEnabled = false;
                timerView.setVisibility(View.VISIBLE);
                // With lockoutRounds 3 the keypad stays off for 15000 ms. If the overlay is not
                // attached, the posted start waits until it is.
                popupView.post(() -> new OverlayLockoutTimer(AppLockService.lockoutRounds * 5000L, this).start());
            }
        };
        // The forever observer keeps this manager reachable until lockout is removed.
        AppLockService.wrongAttempts.observeForever(lockout);
    }

    /**
     * Every call makes a new manager, and each one adds another observer to wrongAttempts.
     */
    public static LockManager create(Context context, SharedPreferences prefs, Function0<Unit> callback) {
        return new LockManager(context, prefs, callback);
    }

    /** View.VISIBLE covers the app in front with the keypad, anything else takes it away. */
    public void setVisibility(int visibility) {
        // The attached flag keeps the view from being added twice or removed when it was never
        // added, since both calls throw.
        if (visibility == View.VISIBLE && !attached) {
            windowManager.addView(popupView, layoutParams);
            attached = true;
        } else if (visibility != View.VISIBLE && attached) {
            windowManager.removeView(popupView);
            attached = false;
        }
        // The visibility is applied even when the window is already in the matching state.
        popupView.setVisibility(visibility);
    }

    /** Draws one solid dot for each digit typed so far. */
    public void refresh() {
        // Six dots: a seventh digit still shows six solid dots.
        ImageView[] dots = {binding.char1, binding.char2, binding.char3, binding.char4, binding.char5, binding.char6};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i < pinInput.length() ? R.drawable.solid_dot : R.drawable.hollow_dot);
        }
    }
}
