package app.pinlock.listeners;

import android.view.View;

/**
 * Click listener of the PIN bindings: hands the click on with the number of the key it was made
 * for.
 */
public final class PinClickListener implements View.OnClickListener {
    public final PinClickCallback listener;
    public final int sourceId;

    /**
     * sourceId is chosen by the code that registers the listener and is passed on unchanged.
     */
    public PinClickListener(PinClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    public interface PinClickCallback {
        void onClick(int sourceId, View view);
    }
}
