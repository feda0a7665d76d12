/*
 * Shows the PIN screen for creating, confirming, entering or resetting a PIN, with an optional
 * biometric prompt. The LockViewModel comes from the injected factory through a ViewModelLazy and
 * is bound to the inflated layout, and two LockScreenObserver instances watch its wrong-attempt
 * count and dot count. Intent extras choose reset mode or the in-app path. navigateToNext, set at
 * the end of onCreate, decides where the screen goes next: out of the task with AppLockService
 * marked unlocked, or on to MainActivity. updatePinLabel turns the view model's PinMode into label
 * text, colour and button visibility.
 */
package com.lanrivel.privacyLock.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.service.AppLockService;

import app.pinlock.ui.LockScreenBinding;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import fingerprint.FingerprintCompat;

import app.handlers.FingerprintLockCallback;
import app.handlers.LockScreenObserver;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import app.lock.ui.LockClickListener;

import org.koin.core.scope.Scope;

import app.pinlock.LockViewModel;

public final class LockScreenActivity extends AppCompatActivity {

    /**
     * Mode passed to the LockScreenObserver that watches wrong attempts; the dot count observer
     * gets 1 instead.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Built in the constructor but resolved on the first getViewModel call, using this activity's
     * ViewModelStore so the same view model survives recreation.
     */
    public final Lazy<?> viewModelLazy;

    public BiometricPrompt biometricPrompt;
    public LockScreenBinding binding;

    /**
     * Both stay false when the intent carries no extras.
     */
    public boolean resetPin;
    public boolean fromApp;

    public LockScreenActivity() {
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(this);
        LockViewModelProvider factoryProvider = new LockViewModelProvider(this, null, null, scope);
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LockViewModel.class),
                new ActivityViewModelStoreProvider(this), factoryProvider);
    }

    public final LockViewModel getViewModel() {
        return (LockViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LockScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setViewModel(getViewModel());
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            resetPin = bundle.getBoolean("resetPIN");
            fromApp = bundle.getBoolean("fromApp");
        }

        getViewModel().wrongAttempts.observe(this,
                new LockScreenObserver(
                        this,
                        DEFAULT_STATE
                )
        );
        updatePinLabel();
        getViewModel().dotCount.observe(
                this,
                new LockScreenObserver(
                        this,
                        1
                )
        );

        boolean fingerPrintAvailable =
                isFingerprintAvailable(getApplicationContext());

        // Without fingerprint hardware the stored biometric option is switched off, so the prompt
        // below never shows on such devices.
        if (!fingerPrintAvailable) {
            getViewModel().prefs.edit()
                    .putBoolean("FINGER_PRINT_ENABLED", false)
                    .apply();
        }

        // Reset mode asks for the existing PIN first and never shows the biometric prompt.
        if (resetPin) {
            getViewModel().setState(PinMode.RESET_PIN);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.pinLabel.setText("Enter you existing PIN");
        } else {
            if (getViewModel().prefs.getBoolean("FINGER_PRINT_ENABLED", false)) {
                // The main executor delivers the callback results on the UI thread.
                Executor executor = ContextCompat.getMainExecutor(this);
                biometricPrompt =
                        new BiometricPrompt(
                                this,
                                executor,
                                new FingerprintLockCallback(this)
                        );

                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Biometric login for my app")
                        .setSubtitle("Log in using your biometric credential")
                        .setNegativeButtonText("Use account password")
                        .build();
                biometricPrompt.authenticate(promptInfo);
            }
        }
        binding.actionButton.setOnClickListener(new LockClickListener(this));

        // Called by the view model to leave the lock screen; it captures this activity, so it is
        // assigned again on each onCreate.
        getViewModel().navigateToNext =
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (!fromApp) {
                            // With "ask once" on, lockActive is cleared; with it off, appUnlocked
                            // lets AppLockService skip the overlay when the same package returns.
                            if (getViewModel().prefs.getBoolean("ASK_ONCE", false)) {
                                AppLockService.lockActive = false;
                            }
                            AppLockService.appUnlocked = true;
                            finish();
                            // finishAffinity also finishes the activities below this one in the
                            // task that share its affinity.
                            finishAffinity();
                        } else {

                            // When opened from inside the app, the screen opens MainActivity
                            // instead of leaving the task.
                            startActivity(new Intent(LockScreenActivity.this, MainActivity.class));
                            finish();
                        }
                        return Unit.INSTANCE;
                    }
                };
    }

    public final void updatePinLabel() {

        // Resets colour and typeface first, so the yellow bold wrong-PIN style does not carry over
        // to the next label.
        binding.pinLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.pinLabel.setTypeface(Typeface.DEFAULT);

        // Cases follow the declaration order of PinMode
        switch (getViewModel().state.ordinal()) {
            case 0:
                binding.pinLabel.setText("Create your pin");
                binding.actionButton.setVisibility(View.GONE);
                break;
            case 1:
                binding.pinLabel.setText("confirm Pin");
                binding.actionButton.setVisibility(View.GONE);
                break;
            // Cases 2 and 3 keep whatever label text is already shown and change only the button.
            case 2:
                binding.actionButton.setVisibility(View.GONE);
                break;
            case 3:
                binding.actionButton.setVisibility(View.VISIBLE);
                break;
            // Wrong-PIN cases 4, 5 and 7 each set the state back, so the next entry is checked
            // again in that mode while the label still reads "Wrong Pin".
            case 4:
                binding.pinLabel.setText("Wrong Pin");
                getViewModel().setState(PinMode.CONFIRM_PIN);
                binding.actionButton.setVisibility(View.GONE);
                binding.pinLabel.setTextColor(
                        ContextCompat.getColor(
                                this,
                                R.color.yellow
                        )
                );
                binding.pinLabel.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 5:
                binding.pinLabel.setText("Wrong Pin");
                binding.actionButton.setVisibility(View.VISIBLE);
                getViewModel().setState(PinMode.NORMAL);
                binding.pinLabel.setTextColor(
                        ContextCompat.getColor(
                                this,
                                R.color.yellow
                        )
                );
                binding.pinLabel.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 6:
                binding.pinLabel.setText("Enter you existing PIN");
                binding.actionButton.setVisibility(View.VISIBLE);
                break;
            case 7:
                binding.pinLabel.setText("Wrong Pin");
                binding.actionButton.setVisibility(View.GONE);
                getViewModel().setState(PinMode.RESET_PIN);
                binding.pinLabel.setTextColor(
                        ContextCompat.getColor(
                                this,
                                R.color.yellow
                        )
                );
                binding.pinLabel.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 8:
                binding.pinLabel.setText("Enter your Pin");
                binding.actionButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Treats a device as capable when a fingerprint manager exists and reports hardware; it does
     * not check for enrolled fingerprints.
     */
    private boolean isFingerprintAvailable(Context applicationContext) {
        FingerprintManager fingerprintManager =
                FingerprintCompat.Api23.getManager(applicationContext);
        if (fingerprintManager == null) {
            return false;
        }
        if (!FingerprintCompat.Api23.isHardwareDetected(fingerprintManager)) {

            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        // Zero animation resources make the lock screen appear without a transition.
        overridePendingTransition(0, 0);
        super.onStart();
    }

    // Back navigation is disabled on the lock screen
    @Override
    public void onBackPressed() {}
}
