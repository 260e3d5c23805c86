/*
 * Runs a two-pass PIN entry on a keypad and saves the PIN through the app's auth manager. Keypad
 * callbacks copy the digits into pin or confirmPin according to step, and the title view acts as
 * the submit control, enabled once four digits are in. A first tap on it moves from entry to
 * confirmation. A second tap compares the two entries and then either saves and pops back, or
 * shows a mismatch alert and sets step 3, which the alert's dismissal or the next title tap turns
 * back into step 1.
 */
package com.belbezo.guest.android.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.analytics.DialogHelper
import app.binding.PinPadBinding
import app.callback.StateListener
import app.fingerprint.HiltBaseFragment
import com.belbezo.guest.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Preferences - PIN setup, opened from PrefLoginOptionsFragment; pops back to it once saved.
 */
@AndroidEntryPoint
class PrefPinSetupFragment : HiltBaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only while the
     * view exists.
     */
    private var binding: PinPadBinding? = null
    /**
     * 1 = enter the new PIN, 2 = confirm it, 3 = the PINs did not match.
     */
    private var step = 1
    private var pin = ""
    private var confirmPin = ""
    @Inject
    lateinit var alerts: DialogHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        // Same keypad contract as PinSetupFragment: onError carries the digits, onLoading clears.
        binding!!.keyPad.setKeyPadListener(object : StateListener {
            // The keypad sends the whole entry each time, so the field is overwritten rather than
            // appended to; in step 3 the digits go to confirmPin.
            override fun onError(string: String?) {
                if (step == 1) {
                    pin = string!!
                    if (pin.length == 4) {
                        binding!!.title.isEnabled = true
                    }
                } else {
                    confirmPin = string!!
                    if (confirmPin.length == 4) {
                        binding!!.title.isEnabled = true
                    }
                }
            }

            // Delete drops the stored entry for the step; the next digit's onError restores the
            // keypad's remaining digits in full.
            override fun onLoading() {
                if (step == 1) {
                    pin = ""
                } else {
                    confirmPin = ""
                }
                binding!!.title.isEnabled = false
            }

            override fun onComplete() {
            }
        })
        binding!!.title.isEnabled = false
        binding!!.title.setOnClickListener {
            // In step 3 this first resets step to 1, so the same tap then goes on to step 2.
            resetToFirstStep()
            when (step) {
                1 -> {
                    step = 2
                    binding!!.title.isEnabled = false
                    updateStepUi()
                }

                2 -> submitPin()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setSiteSection("onboarding")
        binding = PinPadBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Every resume restarts at the first step, clearing any entry already typed.
     */
    override fun onResume() {
        super.onResume()
        step = 1
        updateStepUi()
    }

    private fun updateStepUi() {
        when (step) {
            1 -> {
                binding!!.subtitle.text = getString(R.string.pin_new_subtitle)
                binding!!.title.text = getString(R.string.pin_new_title)
                pin = ""
                binding!!.keyPad.clear()
                binding!!.title.isEnabled = false
            }

            // confirmPin is not cleared here, but the keypad is, so the next digit overwrites it.
            2 -> {
                binding!!.subtitle.setText(R.string.pin_confirm_subtitle)
                binding!!.title.text = getString(R.string.pin_confirm_title)
                binding!!.keyPad.clear()
            }
        }
    }

    private fun submitPin() {
        // For example, pin 1234 and confirmPin 1243 show the alert; step is set to 3 right after,
        // so the reset in the dismiss callback applies by the time the user closes it.
        if (confirmPin != pin) {
            alerts.showInfoWithDismiss(
                getString(R.string.pin_mismatch_title), getString(R.string.pin_mismatch_message)
            ) { dialog ->
                resetToFirstStep()
                dialog.dismiss()
            }
            step = 3
            return
        }
        try {
            // If setPin throws, the error alert shows and the screen stays on step 2 with both
            // entries kept.
            getApp()!!.authManager.setPin(pin)
            // Back to login options (action_loginOptionsFragment_to_setPinFragment has no popUpTo);
            // its syncSwitches picks up the new PIN.
            findNavController().popBackStack()
        } catch (e: Exception) {
            alerts.showInfo(getString(R.string.pin_update_error_title), getString(R.string.pin_update_error_message))
        }
    }

    private fun resetToFirstStep() {
        if (step == 3) {
            step = 1
            updateStepUi()
        }
    }
}
