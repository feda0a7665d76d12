/*
 * Device admin receiver that, when the user asks to deactivate it, gives the system a warning text
 * to show, and once deactivated locks the screen at once before handing on to the base receiver.
 */
package com.lanrivel.privacyLock.reciver

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent

class DeviceAdmin: DeviceAdminReceiver() {
    override fun onDisableRequested(
            context: Context,
            intent: Intent
    ): CharSequence {
        return "Warning!\nPrivacy Defender can now be uninstalled, All data stored inside the application will also be deleted, please backup your files before deleting the app."
    }

    override fun onDisabled(context: Context, intent: Intent) {
        val devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // The lock runs before super.onDisabled, so the screen is locked as soon as admin is
        // removed.
        devicePolicyManager.lockNow()
        super.onDisabled(context, intent)
    }
}
