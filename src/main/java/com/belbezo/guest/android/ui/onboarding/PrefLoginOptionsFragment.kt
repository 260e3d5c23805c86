/*
 * Shows a login-options settings screen with three switches: switchFirst for fingerprint,
 * switchThird for a PIN and switchSecond for keyguard. Each switch reflects authManager state, and
 * the fingerprint and keyguard rows are hidden when the device reports them not ready. Checking a
 * switch starts that option's setup, and unchecking an option that is still set turns the switch
 * back on and asks for confirmation before clearing it. Fingerprint and keyguard need a PIN, so
 * without one the fragment records a pending flag and opens PIN setup; when the view is rebuilt,
 * syncSwitches re-checks the pending switch after a delay.
 */
package com.belbezo.guest.android.ui.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.binding.SwitchSettingsBinding
import app.fingerprint.FingerprintDialogFragment
import app.fingerprint.HiltPrefLoginOptionsFragment
import com.belbezo.guest.android.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Preferences - LoginOptionsFragment
 */
@AndroidEntryPoint
class PrefLoginOptionsFragment : HiltPrefLoginOptionsFragment(),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Bound to this fragment in onViewCreated, before any switch listener can show a dialog.
     */
    @Inject
    lateinit var alerts: DialogHelper

    /**
     * Set when fingerprint is requested without a PIN. syncSwitches clears it once a PIN exists
     * and re-checks switchFirst after 300 ms.
     */
    private var fingerprintPending = false
    /**
     * Keyguard counterpart of fingerprintPending, restored by syncSwitches after 100 ms.
     */
    private var otherOptionPending = false
    /**
     * Set in onDestroyView if the PIN switch was on. The next checked event on switchThird is
     * consumed: the flag resets and the switch is unchecked instead of opening PIN setup.
     */
    private var suppressNextOptionF = false
    /**
     * Cleared by syncSwitches when a pending option is restored. The next uncheck of switchThird
     * with a PIN set then shows no dialog and only sets this back to true.
     */
    private var showConfirmDialogs = true
    /**
     * Non-null only between onCreateView and onDestroyView; the ?. accesses make late dialog or
     * postDelayed callbacks leave the switches alone after that.
     */
    private var binding: SwitchSettingsBinding? = null

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the switch listeners are attached in syncSwitches, since they show
        // dialogs through alerts.
        alerts.attachFragment(this)
        binding?.let {
            it.titleText.setOnClickListener { view -> onSetupClick(view) }

            // getApp()!! throws if no app is available. A hidden switch is also disabled, and
            // syncSwitches skips the isEnabled-guarded updates for it.
            if (getApp()!!.authManager.isFingerprintReady()) {
                it.switchFirst.isEnabled = true
                it.switchFirst.visibility = View.VISIBLE
                it.topSection?.visibility = View.VISIBLE
            } else {
                it.switchFirst.isEnabled = false
                it.switchFirst.visibility = View.GONE
                it.topSection?.visibility = View.GONE
            }

            // The subtitle is shown or hidden together with the keyguard row.
            if (getApp()!!.authManager.isKeyguardReady()) {
                it.switchSecond.isEnabled = true
                it.switchSecond.visibility = View.VISIBLE
                it.bottomSection?.visibility = View.VISIBLE
                it.subtitleText?.visibility = View.VISIBLE
            } else {
                it.switchSecond.isEnabled = false
                it.switchSecond.visibility = View.GONE
                it.bottomSection?.visibility = View.GONE
                it.subtitleText?.visibility = View.GONE
            }

            // Runs on every view creation, including the return from PIN setup, which is when
            // pending options are resumed.
            syncSwitches()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setPageName("login-options")
        setSiteSection("onboarding")
        binding = SwitchSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as PreferencesActivity).setToolbarTitle(getString(R.string.login_options_title))
        (activity as PreferencesActivity).togglePopupLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Assumes binding is still set; the PIN switch state must be read here, before the binding
        // is dropped.
        if (binding?.switchThird!!.isChecked) suppressNextOptionF = true
        binding = null
    }

    private fun onSetupClick(view: View) {
        navigateToSetup()
    }

    /**
     * Each is* check queries authManager on every call, so results reflect changes made by setup
     * screens and the revert methods.
     */
    private fun isOptionD(): Boolean {
        return getApp()!!.authManager.isFingerprintEnrolled()
    }

    private fun isOptionF(): Boolean {
        return getApp()!!.authManager.isPinSet()
    }

    private fun isOptionE(): Boolean {
        return getApp()!!.authManager.isKeyguardEnrolled()
    }

    /**
     * When an option is turned off while authManager still has it, the switch is first set back to
     * checked so the screen shows it on until the user confirms.
     */
    override fun onCheckedChanged(switchButton: CompoundButton?, isChecked: Boolean) {
        when (switchButton) {
            binding?.switchFirst -> if (isChecked) {
                enableOptionD()
            } else {
                // If the fingerprint is no longer enrolled, the uncheck is accepted without a
                // dialog.
                if (isOptionD()) {
                    binding?.switchFirst?.isChecked = true
                    alerts.showConfirmDialog(
                        R.drawable.ic_warning,
                        getString(R.string.are_you_sure),
                        getString(R.string.pref_fingerprint_login_warning)
                    ) { di, i -> onConfirmRevertD(di, i) }
                }
            }

            binding?.switchThird -> {
                if (isChecked) {
                    if (!suppressNextOptionF) {
                        navigateToNext()
                    } else {
                        suppressNextOptionF = false
                        binding?.switchThird?.isChecked = false
                    }
                } else {
                    if (isOptionF()) {
                        binding?.switchThird?.isChecked = true
                        if (showConfirmDialogs) {
                            // Only the message differs: one text when the PIN is the only option,
                            // another when fingerprint or keyguard is also on. Both callbacks call
                            // revertOptionF, which clears all three.
                            if (!isOptionE() && !isOptionD()) {
                                alerts.showConfirmDialog(
                                    R.drawable.ic_warning,
                                    getString(R.string.are_you_sure),
                                    getString(R.string.pref_login_options_allowable_description)
                                ) { di, i -> onCancelRevertF(di, i) }
                            } else {
                                alerts.showConfirmDialog(
                                    R.drawable.ic_warning,
                                    getString(R.string.are_you_sure),
                                    getString(R.string.disable_pin_alert)
                                ) { di, i -> onConfirmRevertF(di, i) }
                            }
                        } else {
                            // Skips exactly one dialog, then restores the default.
                            showConfirmDialogs = true
                        }
                    }
                }
            }

            binding?.switchSecond -> {
                if (isChecked) {
                    enableOptionE()
                } else {
                    if (isOptionE()) {
                        binding?.switchSecond?.isChecked = true
                        alerts.showConfirmDialog(
                            R.drawable.ic_warning,
                            getString(R.string.are_you_sure),
                            getString(R.string.pref_keyguard_login_warning)
                        ) { di, i -> onConfirmRevertE(di, i) }
                    }
                }
            }
        }
    }

    /**
     * Dialog callbacks here ignore the dialog and button arguments.
     */
    private fun onConfirmRevertD(di: DialogInterface, i: Int) {
        revertOptionD()
    }

    /**
     * Closes the success message shown after keyguard is enabled.
     */
    private fun onDismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun onCancelRevertF(di: DialogInterface, i: Int) {
        revertOptionF()
    }

    /**
     * Revert option F
     */
    private fun revertOptionF() {
        // The PIN is cleared before unchecking, because the uncheck re-enters onCheckedChanged,
        // which re-checks the switch and asks again only while isOptionF() is still true.
        // Fingerprint and keyguard are then cleared too, since both require a PIN.
        getApp()?.authManager?.clearPin()
        binding?.switchThird?.isChecked = false
        revertOptionD()
        revertOptionE()
    }

    private fun onConfirmRevertF(di: DialogInterface, i: Int) {
        revertOptionF()
    }

    /**
     * Revert option E
     */
    private fun revertOptionE() {
        // Cleared before unchecking so the listener's uncheck branch finds isOptionE() false.
        getApp()?.authManager?.clearKeyguard()
        binding?.switchSecond?.isChecked = false
    }

    private fun onConfirmRevertE(di: DialogInterface, i: Int) {
        revertOptionE()
    }

    /**
     * Opens the setup screen.
     */
    private fun navigateToSetup() {
        (activity as PreferencesActivity).loadHolidayPreferences()
        findNavController().navigate(R.id.action_prefLoginOptionsFragment_to_onboarding_nav)
    }

    /**
     * Enable option D
     */
    private fun enableOptionD() {
        // Fingerprint setup needs a PIN. With one, the setup dialog opens, and on dismissal the
        // switch is set to the real enrollment state with the listener detached, so the correction
        // does not re-enter onCheckedChanged.
        if (isOptionF()) {
            AnalyticsTracker(this)
                .setPreviousPage("login-options")
                .trackState("login-options:fingerprint-setup-Launch")
            val dialog = FingerprintDialogFragment()
            dialog.setOnboarding(true)
            dialog.setOnDismissListener {
                binding?.switchFirst?.setOnCheckedChangeListener(null)
                binding?.switchFirst?.isChecked = isOptionD()
                binding?.switchFirst?.setOnCheckedChangeListener(this@PrefLoginOptionsFragment)
            }
            dialog.show(childFragmentManager, "FingerPrintSetupDialogFragment")
        } else {
            // Without a PIN, the switch is turned off, the request is remembered in
            // fingerprintPending, and PIN setup opens with a hint at the top of the screen.
            binding?.switchFirst?.isChecked = false
            fingerprintPending = true
            navigateToNext()
            val snackbar = Snackbar.make(
                requireView(),
                getString(R.string.setup_first_set_pin),
                Snackbar.LENGTH_LONG
            )
            // Assumes the snackbar view sits in FrameLayout params; TOP gravity moves it from the
            // bottom to the top edge.
            val layoutParams = snackbar.view.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.TOP
            snackbar.view.layoutParams = layoutParams
            snackbar.show()
        }
    }

    /**
     * Enable option E
     */
    private fun enableOptionE() {
        // With a PIN, stopKeyguard runs and a success message follows. Any exception resets the
        // switch to the actual keyguard state with the listener detached.
        if (isOptionF()) {
            try {
                getApp()!!.authManager.stopKeyguard()
                alerts.showImageMessage(
                    R.drawable.ic_success,
                    getString(R.string.pin_confirmation_title),
                    getString(R.string.pref_keyguard_login_confirmation),
                    getString(R.string.dialog_ok)) { di, i -> onDismissDialog(di, i) }
            } catch (e: Exception) {
                binding?.switchSecond?.setOnCheckedChangeListener(null)
                binding?.switchSecond?.isChecked = isOptionE()
                binding?.switchSecond?.setOnCheckedChangeListener(this@PrefLoginOptionsFragment)
            }
        } else {
            binding?.switchSecond?.isChecked = false
            // Same path as fingerprint without a PIN, recorded in otherOptionPending instead.
            otherOptionPending = true
            navigateToNext()
            val snackbar = Snackbar.make(
                requireView(),
                getString(R.string.setup_first_set_pin),
                Snackbar.LENGTH_LONG
            )
            val layoutParams = snackbar.view.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.TOP
            snackbar.view.layoutParams = layoutParams
            snackbar.show()
        }
    }

    /**
     * Navigates to the next screen while the login options screen is shown.
     */
    private fun navigateToNext() {
        // Navigates only while this screen is the current destination and the fragment is
        // attached; NavController throws for an action that is not valid from the current
        // destination.
        if (findNavController().currentDestination?.id == R.id.login_options_nav && isAdded) {
            findNavController().navigate(R.id.action_loginOptionsFragment_to_setPinFragment)
        }
    }

    /**
     * Synchronize option states with switches.
     */
    private fun syncSwitches() {
        // Example: fingerprint is tapped with no PIN, so fingerprintPending is set and PIN setup
        // opens. The user returns with a PIN and the view is rebuilt. The flag clears, confirm
        // dialogs are suppressed once, and after 300 ms switchFirst is checked, which reaches
        // enableOptionD. If there is still no PIN, the switch stays off and the flag is kept.
        if (fingerprintPending) {
            if (isOptionF()) {
                showConfirmDialogs = false
                fingerprintPending = false
                binding?.switchFirst?.postDelayed({
                    restoreOptionD()
                }, 300)
            } else {
                binding?.switchFirst?.isChecked = false
            }
        } else {
            // isEnabled!! throws if binding is null.
            if (binding?.switchFirst?.isEnabled!!) binding?.switchFirst?.isChecked =
                isOptionD()
        }

        // The PIN switch mirrors isPinSet() whenever it is enabled.
        if (binding?.switchThird?.isEnabled!!) binding?.switchThird?.isChecked = isOptionF()

        if (otherOptionPending) {
            if (isOptionF()) {
                showConfirmDialogs = false
                otherOptionPending = false
                binding?.switchSecond?.postDelayed({
                    restoreOptionE()
                }, 100)
            } else {
                binding?.switchSecond?.isChecked = false
            }
        } else {
            if (binding?.switchSecond?.isEnabled!!) binding?.switchSecond?.isChecked =
                isOptionE()
        }

        // Listeners are attached last, so the assignments above do not reach onCheckedChanged; the
        // delayed restores run afterwards and do.
        binding?.switchFirst?.setOnCheckedChangeListener(this)
        binding?.switchThird?.setOnCheckedChangeListener(this)
        binding?.switchSecond?.setOnCheckedChangeListener(this)
    }

    /**
     * Runs after the listeners are attached, so checking the switch calls enableOptionD through
     * onCheckedChanged.
     */
    private fun restoreOptionD() {
        binding?.switchFirst?.isChecked = true
    }

    private fun restoreOptionE() {
        binding?.switchSecond?.isChecked = true
    }

    /**
     * Revert option D
     */
    private fun revertOptionD() {
        // Tokens are cleared before the switch is unchecked; getApp()!! throws if no app is
        // available.
        getApp()!!.authManager.clearTokens()
        binding?.switchFirst?.isChecked = false
    }
}
