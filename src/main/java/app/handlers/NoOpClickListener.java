package app.handlers;

import android.view.View;

import com.lanrivel.privacyLock.ui.PinSetupFragment;

/**
 * Stateless listener, shared through INSTANCE. A click does nothing.
 */
public final /* synthetic */ class NoOpClickListener implements View.OnClickListener {
    public static final /* synthetic */ NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int requestCode = PinSetupFragment.REQUEST_CODE;
    }
}
