/*
 * Builds the keypad from fragment_pin_setup and binds it to a LockViewModel from Koin, then reacts
 * to that model. The fingerprint image goes to LockClickListener, and the model's navigateToNext
 * pops this screen. Each dotCount change redraws the dots, after first showing any pending
 * wrong-PIN message.
 */
package com.lanrivel.privacyLock.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.lock.ui.LockClickListener
import app.pinlock.LockViewModel
import app.pinlock.ui.FingerprintPinBinding
import com.lanrivel.privacyLock.PinMode
import com.lanrivel.privacyLock.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The PIN keypad with a fingerprint button; the right PIN or fingerprint goes back.
 */
class PinSetupFragment : Fragment() {
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var binding: FingerprintPinBinding
    val viewModel: LockViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FingerprintPinBinding(null, inflater.inflate(R.layout.fragment_pin_setup, container, false))
        binding.setViewModel(viewModel)
        binding.fingerPrintImg.setOnClickListener(LockClickListener(this))
        // findNavController is called when the model invokes the lambda, not now. The lambda is
        // replaced each time the view is created.
        viewModel.navigateToNext = { findNavController().navigateUp(); Unit }
        val dots = listOf(binding.char1, binding.char2, binding.char3, binding.char4, binding.char5, binding.char6)
        // Tied to viewLifecycleOwner, so the observer goes away with the view, and a recreated
        // view adds a fresh one.
        viewModel.dotCount.observe(viewLifecycleOwner) { last ->
            // As on the lock screen: a wrong PIN is said in yellow and the mode goes back, so the
            // next entry is checked.
            if (viewModel.state == PinMode.WRONG_PIN) {
                binding.status.text = "Wrong Pin"
                binding.status.setTextColor(ContextCompat.getColor(requireContext(), R.color.yellow))
                binding.status.typeface = Typeface.DEFAULT_BOLD
                viewModel.setState(PinMode.NORMAL)
            }
            // A value of 2 makes dots 0, 1 and 2 solid and the other three hollow. Any value below
            // 0 leaves all six hollow.
            dots.forEachIndexed { i, dot -> dot.setImageResource(if (i <= last) R.drawable.solid_dot else R.drawable.hollow_dot) }
        }
        return binding.root
    }
}
