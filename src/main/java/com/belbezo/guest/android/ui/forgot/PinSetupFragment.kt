/*
 * Runs a two-step PIN setup on a keypad: step 1 takes a new PIN, step 2 a confirmation, and the
 * title view serves as the continue button. Keypad callbacks write into pin or confirmPin
 * depending on step, and the title is enabled once an entry reaches 4 characters. onResume always
 * restarts at step 1. A mismatch shows a dialog and sets step 3, which resetToFirstStep turns back
 * into step 1; a match stores the PIN via authManager.setPin, then offers a button that closes
 * ForgotPinActivity and opens FastLoginActivity.
 */
package com.belbezo.guest.android.ui.forgot

import R.HiltPinSetupFragment
import R.LoginViewModel
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.binding.PinPadBinding
import app.callback.StateListener
import com.belbezo.guest.android.ui.login.FastLoginActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PinSetupFragment : HiltPinSetupFragment() {
    private var binding: PinPadBinding? = null
    private lateinit var viewModel: LoginViewModel
    /**
     * 1 is entering, 2 is confirming, and 3 follows a mismatch until it is reset.
     */
    private var step = 1
    /**
     * Holds step 1's entry, which submitPin compares with confirmPin.
     */
    private var pin = ""
    private var confirmPin = ""
    @Inject
    lateinit var alerts: DialogHelper

    private lateinit var vibrator: Vibrator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alerts.attachFragment(this)
        viewModel = (activity as ForgotPinActivity).forgotPasswordViewModel
        // The string passed to onError becomes the current step's entry, and onLoading clears it;
        // step is read when the callback fires.
        binding!!.keyPad.setKeyPadListener(object : StateListener {
            override fun onError(string: String?) {
                Log.d("Test key", "key received")
                if (step == 1) {
                    pin = string!!
                    // Only a length of exactly 4 enables the title; a shorter entry leaves the
                    // enabled state unchanged here.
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

            // Clears only the active step's value, so pin survives a clear during confirmation.
            override fun onLoading() {
                if (step == 1) {
                    pin = ""
                    binding!!.title.isEnabled = false
                } else {
                    confirmPin = ""
                    binding!!.title.isEnabled = false
                }

            }

            override fun onComplete() {
                TODO("Not yet implemented")
            }
        })
        // Starts disabled until a 4-character entry arrives.
        binding!!.title.isEnabled = false
        binding!!.title.setOnClickListener {
            // This changes nothing unless step is 3, so in steps 1 and 2 the when below sees the
            // step unchanged.
            resetToFirstStep()
            when (step) {
                1 -> {
                    // Moving on keeps pin, and updateStepUi clears the keypad for the
                    // confirmation.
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
        setSiteSection("login")
        // From Android S on, the vibrator comes from VibratorManager's default; earlier versions
        // use the vibrator service directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getService("vibrator_manager") as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            getService("vibrator") as Vibrator
        }
        binding = PinPadBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts at step 1, which clears pin and the keypad, so a half-entered PIN
        // is dropped.
        step = 1
        updateStepUi()
    }

    private fun updateStepUi() {
        when (step) {
            1 -> {
                // Step 1 clears pin, the keypad and the title's enabled state; step 2 clears only
                // the keypad.
                binding!!.subtitle.text = getString(2132017812)
                binding!!.title.text = getString(2132018102)
                pin = ""
                binding!!.keyPad.clear()
                binding!!.title.isEnabled = false
                trackPage("guest-login:forgot-pin:new-pin")
                AnalyticsTracker(this).trackPageState()
            }

            2 -> {
                binding!!.subtitle.setText(2132017803)
                binding!!.title.text = getString(2132017804)
                binding!!.keyPad.clear()
                trackPage("guest-login:forgot-pin:confirm-pin")
                AnalyticsTracker(this).trackPageState()
            }
        }
    }

    private fun submitPin() {
        // Plain string equality: pin "1234" with confirmPin "1243" shows the dialog and stores
        // nothing.
        if (confirmPin != pin) {
            alerts.showInfoWithDismiss(
                getString(2132017905), getString(2132017977)
            ) { dialog ->
                resetToFirstStep()
                dialog.dismiss()
            }

            // step 3: the PINs did not match; dismissing the dialog starts over at step 1
            step = 3
            return
        }
        try {
            // Any exception from setPin skips the tracking and the success message and shows an
            // error dialog instead.
            getApp()!!.authManager.setPin(pin)
            trackPage("guest-login:forgot-pin:pin-updated")
            AnalyticsTracker(this).trackPageState()
            alerts.showMessageWithButton(getString(2132017962), getString(2132017963), getString(2132017896), false, { _, i ->
                (activity as ForgotPinActivity).finish()
                startActivity(Intent(activity, FastLoginActivity::class.java))
            })
        } catch (e: Exception) {
            alerts.showInfo(getString(2132017956), getString(2132018163))
        }
    }

    private fun resetToFirstStep() {
        try {
            // Only the mismatch state is reset; an exception from updateStepUi, such as a null
            // binding after onDestroyView, is printed and swallowed.
            if (step == 3) {
                step = 1
                updateStepUi()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
