/*
 * Click listener that ignores every click; INSTANCE is a single shared object to use wherever a
 * listener is required.
 */
package app.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
