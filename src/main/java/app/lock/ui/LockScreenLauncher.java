package app.lock.ui;

import android.content.Intent;
import android.view.View;

import com.lanrivel.privacyLock.ui.LockScreenActivity;

public final class LockScreenLauncher implements View.OnClickListener {
   public static final LockScreenLauncher INSTANCE = new LockScreenLauncher();

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(view.getContext(), LockScreenActivity.class);
      intent.setFlags(1946746880);
      view.getContext().startActivity(intent);
   }
}
