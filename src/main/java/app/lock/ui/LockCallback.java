/*
 * A no-argument Kotlin function that clears the lock overlay's typed PIN, refreshes it, and marks
 * the app as unlocked in the shared service flags.
 */
package app.lock.ui;

import com.lanrivel.privacyLock.service.AppLockService;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LockCallback extends Lambda implements Function0 {
   public final AppLockService service;

   public LockCallback(AppLockService service) {
      super(0);
      this.service = service;
   }

   @Override
   public Object invoke() {
      this.resetLockState();
      return Unit.INSTANCE;
   }

   public final void resetLockState() {
      LockManager lockManager = this.service.lockManager;
      if (lockManager != null) {
         lockManager.pinInput = "";
         lockManager.refresh();
      }

      // When the ASK_ONCE preference is set, the lock is also deactivated; otherwise lockActive
      // keeps its current value.
      if (this.service.getPrefs().getBoolean("ASK_ONCE", false)) {
         AppLockService.lockActive = false;
      }

      AppLockService.appUnlocked = true;
   }
}
