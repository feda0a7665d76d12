package com.lanrivel.privacyLock.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.handlers.PermissionClickListener
import app.privacy.canDrawOverlays
import app.privacy.hasUsageStatsAccess
import viewbinding.PermissionBinding

/**
 * Asks for the two permissions the lock needs: drawing over other apps and usage access.
 */
class PermissionFragment : Fragment() {
    lateinit var binding: PermissionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PermissionBinding.inflate(layoutInflater)
        // Mode 0 belongs to the overlay switch and mode 1 to usage access.
        binding.overlaySwitch.setOnClickListener(PermissionClickListener(this, 0))
        binding.usageSwitch.setOnClickListener(PermissionClickListener(this, 1))
        return binding.root
    }

    /** The switches show what is granted, also after a return from the settings screens. */
    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so a switch flipped without granting the permission falls
        // back to off.
        binding.overlaySwitch.isChecked = canDrawOverlays(requireContext())
        binding.usageSwitch.isChecked = hasUsageStatsAccess(requireContext())
    }
}
