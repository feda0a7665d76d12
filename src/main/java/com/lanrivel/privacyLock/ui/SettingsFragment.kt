/*
 * Settings screen that binds ten views by hand, shows whether this app's DeviceAdmin is an active
 * device admin, and reads two flags from shared preferences. Every view gets a ClickHandler or
 * CheckedChangeHandler that is built with this fragment and an integer code. onViewCreated and
 * onResume both read the lateinit binding, so onCreateView must succeed first. The admin switch is
 * re-synced in onResume, so its state follows admin changes made outside this screen.
 */
package com.lanrivel.privacyLock.ui

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lanrivel.privacyLock.R
import com.lanrivel.privacyLock.reciver.DeviceAdmin
import databinding.FragmentSettingsBinding
import fingerprint.FingerprintCompat
import handlers.CheckedChangeHandler
import handlers.ClickHandler
import prefs.PreferenceHolder

class SettingsFragment : Fragment() {
    companion object {
        /**
         * Base for the handler codes. With it at 0, click codes run 0 to 7 and checked-change
         * codes 0 to 1, but codes 1 and 3 to 6 below are literals, so changing this value shifts
         * only some of them.
         */
        const val initialValue = 0
    }

    /**
     * Lazy so that requireContext() is first called only when preferences are read, in onViewCreated.
     */
    val preferences: SharedPreferences by lazy {
        PreferenceHolder.getPreferences(requireContext())
    }

    lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the root's layout params from XML are not applied
        // against a parent.
        val view: View = layoutInflater.inflate(R.layout.fragment_settings, null, false)
        // holds the id currently looked up so a missing view can be reported
        var i = R.id.admin
        val admin: SwitchMaterial? = view.findViewById(i)
        // Each nested block runs only if the previous view was found. On the first null, control
        // falls out of the nesting to the throw at the end, with i still holding that view's id.
        if (admin != null) {
            i = R.id.askOnce
            val askOnce: SwitchMaterial? = view.findViewById(i)
            if (askOnce != null) {
                i = R.id.feedback
                val feedback: TextView? = view.findViewById(i)
                if (feedback != null) {
                    i = R.id.fingerPrintToggle
                    val fingerPrintToggle: SwitchMaterial? = view.findViewById(i)
                    if (fingerPrintToggle != null) {
                        i = R.id.legal
                        val legal: TextView? = view.findViewById(i)
                        if (legal != null) {
                            i = R.id.policy
                            val policy: TextView? = view.findViewById(i)
                            if (policy != null) {
                                i = R.id.privacy_defender
                                val privacyDefender: TextView? = view.findViewById(i)
                                if (privacyDefender != null) {
                                    i = R.id.privacy_defender_product
                                    val privacyDefenderProduct: LinearLayout? = view.findViewById(i)
                                    if (privacyDefenderProduct != null) {
                                        i = R.id.rate
                                        val rate: TextView? = view.findViewById(i)
                                        if (rate != null) {
                                            i = R.id.resetPin
                                            val resetPin: TextView? = view.findViewById(i)
                                            if (resetPin != null) {
                                                // The root must be a LinearLayoutCompat; any other
                                                // root type makes this cast throw
                                                // ClassCastException.
                                                val root = view as LinearLayoutCompat
                                                binding = FragmentSettingsBinding(
                                                        root,
                                                        admin,
                                                        askOnce,
                                                        feedback,
                                                        fingerPrintToggle,
                                                        legal,
                                                        policy,
                                                        privacyDefender,
                                                        privacyDefenderProduct,
                                                        rate,
                                                        resetPin
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if feedback is missing, i is
        // R.id.feedback and the message names that resource.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
    }

    override fun onResume() {
        super.onResume()
        // On first display both onViewCreated and onResume set this. Only this later call catches
        // admin state that changed while the fragment was paused.
        binding.admin.isChecked = isAdminActive()
    }

    /**
     * Asks DevicePolicyManager whether the DeviceAdmin component of this app's package is
     * currently an active admin.
     */
    fun isAdminActive(): Boolean {
        val dpm = requireContext().getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        return dpm.isAdminActive(ComponentName(requireContext(), DeviceAdmin::class.java))
    }

    fun isFingerprintAvailable(): Boolean {
        val fingerprintManager: FingerprintManager? = FingerprintCompat.Api23.getManager(requireContext())
        // True only when a manager is returned and it reports fingerprint hardware. A null manager
        // short-circuits to false without the hardware check.
        return fingerprintManager != null && FingerprintCompat.Api23.isHardwareDetected(fingerprintManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.admin.isChecked = isAdminActive()
        // The admin switch takes a click listener with code 7, not a checked-change listener, so
        // setting isChecked in code above and in onResume fires no handler.
        binding.admin.setOnClickListener(ClickHandler(this, initialValue + 7))
        // Both preference reads default to false when the key is absent. Each switch's checked
        // state is set before its listener is attached, so restoring it does not trigger
        // CheckedChangeHandler.
        binding.fingerPrintToggle.isChecked = preferences.getBoolean("FINGER_PRINT_ENABLED", false)
        binding.askOnce.isChecked = preferences.getBoolean("ASK_ONCE", false)
        binding.askOnce.setOnCheckedChangeListener(CheckedChangeHandler(this, initialValue))
        binding.privacyDefender.setOnClickListener(ClickHandler(this, initialValue))
        binding.privacyDefenderProduct.setOnClickListener(ClickHandler(this, initialValue + 1))
        binding.resetPin.setOnClickListener(ClickHandler(this, initialValue + 2))
        // Checked-change code 1 for the fingerprint switch, against code 0 for askOnce.
        binding.fingerPrintToggle.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
        binding.feedback.setOnClickListener(ClickHandler(this, 3))
        binding.rate.setOnClickListener(ClickHandler(this, 4))
        // Any exception from these two assignments is caught. The catch prints the letter e to
        // standard output and the fragment carries on, so a throw on policy leaves legal without
        // its listener.
        try {
            binding.policy.setOnClickListener(ClickHandler(this, 5))
            binding.legal.setOnClickListener(ClickHandler(this, 6))
        } catch (e: Exception) {
            System.out.print("e")
        }
    }
}
