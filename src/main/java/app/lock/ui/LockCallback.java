package app.lock.ui;

import com.lanrivel.privacyLock.service.AppLockService;

import function.Action;

import lambda.LambdaBase;

import unit.UnitValue;

public final class LockCallback extends LambdaBase implements Action {
   public final AppLockService service;

   public LockCallback(AppLockService service) {
      super(0);
      this.service = service;
   }

   @Override
   public Object invoke() {
      this.resetLockState();
      return UnitValue.VALUE;
   }

   public final void resetLockState() {
      LockManager lockManager = this.service.lockManager;
      if (lockManager != null) {
         lockManager.pinInput = "";
         lockManager.refresh();
      }

      if (this.service.getPrefs().getBoolean("ASK_ONCE", false)) {
         AppLockService.lockActive = false;
      }

      AppLockService.lockScreenShown = true;
   }
}
