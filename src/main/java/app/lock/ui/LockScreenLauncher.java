/*
 * A shared click listener that opens LockScreenActivity from whatever context the clicked view
 * has. NEW_TASK allows starting it from a non-activity context, and NO_HISTORY keeps it out of the
 * back stack.
 */
package app.lock.ui;

import android.content.Intent;
import android.view.View;

import com.lanrivel.privacyLock.ui.LockScreenActivity;

public final class LockScreenLauncher implements View.OnClickListener {
   public static final LockScreenLauncher INSTANCE = new LockScreenLauncher();

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(view.getContext(), LockScreenActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      view.getContext().startActivity(intent);
   }
}
