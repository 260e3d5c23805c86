/*
 * Runs a settings screen with three switches: PIN login, fingerprint and an "other login" option.
 * Their state is kept in line with the app's authManager. onViewCreated shows or hides the
 * fingerprint and other-login switches based on readiness, then refreshSwitchStates sets every
 * checked state and attaches one shared onCheckedChanged listener. Switching fingerprint or other
 * login on without a PIN sends the user to the account settings graph and raises a pending flag,
 * which the next refreshSwitchStates turns into a delayed re-check. Switching off an enrolled
 * credential keeps the switch on until a warning dialog is confirmed, and confirming runs a
 * disable method that logs analytics and clears the credential.
 */
package com.belbezo.guest.android.ui.myaccount

import account.ui.HiltAccountLoginOptionsFragment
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
import app.binding.SettingsSwitchBinding
import app.fingerprint.FingerprintDialogFragment
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccountLoginOptionsFragment : HiltAccountLoginOptionsFragment(), CompoundButton.OnCheckedChangeListener {
    @Inject
    lateinit var alerts: DialogHelper

    private var _binding: SettingsSwitchBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: SettingsSwitchBinding get() = _binding!!

    /**
     * Set when the user tries to enable fingerprint while no PIN is set; refreshSwitchStates reads
     * and clears it once a PIN exists.
     */
    private var fingerprintPending = false
    /**
     * Same role as fingerprintPending, for the other-login switch.
     */
    private var otherLoginPending = false
    /**
     * Set in onDestroyView when the PIN switch was on; the next "on" event for that switch is
     * reverted instead of navigating, and the flag is cleared.
     */
    private var pinWasChecked = false
    /**
     * When false, the next "off" event on the PIN switch re-checks it without the warning dialog
     * and sets this back to true.
     */
    private var pinPromptEnabled = true

    /**
     * The listener stays attached, so unchecking re-enters onCheckedChanged with false; the
     * disable dialog only appears there if isFingerprintEnabled still reports true.
     */
    private fun disableFingerprint() {
        AnalyticsTracker(this)
            .setSiteSection("My Profile")
            .setPreviousPage("login-options")
            .setLinkName("finger-print")
            .setLinkPage("my-profile:login-options:landing")
            .setLinkClick("1")
            .setLoginOptionsSwitchoff("fingerprint")
            .trackAction("my-profile:login-options:landing")
        // If getApp() returns null, nothing is cleared but the switch is still unchecked.
        getApp()?.authManager?.clearFingerprint()
        binding.fingerprint.isChecked = false
    }

    private fun disableOtherLogin() {
        AnalyticsTracker(this)
            .setSiteSection("My Profile")
            .setPreviousPage("login-options")
            .setLinkName("other-login-options")
            .setLinkPage("my-profile:login-options:landing")
            .setLinkClick("1")
            .setLoginOptionsSwitchoff("otherLogin")
            .trackAction("my-profile:login-options:landing")
        getApp()?.authManager?.clearKeyguard()
        binding.otherLogin.isChecked = false
    }

    /**
     * Besides clearing the PIN, this hides the PIN-dependent views and disables fingerprint and
     * other login too, since both enable paths require isDeviceSecure. Each cascaded disable logs
     * its own analytics event, even if that option was not enrolled.
     */
    private fun disablePinLogin() {
        AnalyticsTracker(this)
            .setSiteSection("My Profile")
            .setPreviousPage("login-options")
            .setLinkName("pin-login")
            .setLinkPage("my-profile:login-options:landing")
            .setLinkClick("1")
            .setLoginOptionsSwitchoff("pin")
            .trackAction("my-profile:login-options:landing")
        getApp()?.authManager?.clearPin()
        binding.pinLogin.isChecked = false
        updateSecurityViews()
        disableFingerprint()
        disableOtherLogin()
    }

    /**
     * These three helpers report false when the app object is unavailable. isDeviceSecure checks
     * the app's PIN, not the device lock.
     */
    private fun isFingerprintEnabled(): Boolean = getApp()?.authManager?.isFingerprintEnrolled() ?: false
    private fun isOtherLoginEnabled(): Boolean = getApp()?.authManager?.isKeyguardEnrolled() ?: false
    private fun isDeviceSecure(): Boolean = getApp()?.authManager?.isPinSet() ?: false

    /**
     * Does nothing unless a PIN is set. It opens activity_graph with both activity_type and
     * activity_reset_type set to 1.
     */
    private fun navigateToResetFlow() {
        if (isDeviceSecure()) {
            val bundle = Bundle().apply {
                putInt("activity_type", 1)
                putInt("activity_reset_type", 1)
            }
            findNavController().navigate(R.id.activity_graph, bundle)
        }
    }

    private fun showFingerPrintSetup() {
        when {
            // On dismiss, the switch is reset to the real enrolment state with the listener
            // detached. Without that, the programmatic change would run onCheckedChanged again and
            // could reopen this dialog or the disable warning.
            isDeviceSecure() -> FingerprintDialogFragment().apply {
                setOnDismissListener {
                    binding.fingerprint.setOnCheckedChangeListener(null)
                    binding.fingerprint.isChecked = isFingerprintEnabled()
                    binding.fingerprint.setOnCheckedChangeListener(this@AccountLoginOptionsFragment)
                }
            }.show(childFragmentManager, "FingerPrintSetupDialogFragment")

            else -> {
                // No PIN yet: the switch goes back off, the pending flag is raised, and the user
                // is sent to account settings with a banner asking for a lock.
                binding.fingerprint.isChecked = false
                fingerprintPending = true
                navigateToAccountSettings()
                Snackbar.make(
                    requireView(),
                    getString(R.string.setup_lock),
                    Snackbar.LENGTH_LONG
                ).apply {
                    (view.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    // Reassigning the same params object makes the view apply the new TOP gravity.
                    view.layoutParams = view.layoutParams
                    show()
                }
            }
        }
    }

    private fun enableOtherLogin() {
        when {
            isDeviceSecure() -> {
                // If stopKeyguard or the success dialog throws, the success analytics are skipped
                // and the switch is set back to the real keyguard enrolment, with the listener
                // detached.
                try {
                    getApp()?.authManager?.stopKeyguard()
                    alerts.showImageMessage(R.drawable.img_desktop_login,
                        getString(R.string.multi_login_options_title_enabled),
                        getString(R.string.multi_login_options_description_enabled),
                        getString(R.string.ok)) { d, which -> dismissDialog(d, which) }

                    AnalyticsTracker(this)
                        .setSiteSection("My Profile")
                        .setPreviousPage("login-options")
                        .setLinkName("other-login-options-success")
                        .setLinkPage("my-profile:login-options:landing")
                        .setLinkClick("1")
                        .setOtherLoginOptions("1")
                        .setOtherLoginOptionsValue("keyguard")
                        .trackAction("my-profile:login-options:landing")

                } catch (exception: Exception) {
                    binding.otherLogin.setOnCheckedChangeListener(null)
                    binding.otherLogin.isChecked = isOtherLoginEnabled()
                    binding.otherLogin.setOnCheckedChangeListener(this@AccountLoginOptionsFragment)
                }
            }

            else -> {
                // Same no-PIN path as fingerprint, but it also logs a failure event with
                // otherLoginOptions "0".
                binding.otherLogin.isChecked = false

                AnalyticsTracker(this)
                    .setSiteSection("My Profile")
                    .setPreviousPage("login-options")
                    .setLinkName("other-login-options-failure")
                    .setLinkPage("my-profile:login-options:landing")
                    .setLinkClick("1")
                    .setOtherLoginOptions("0")
                    .trackAction("my-profile:login-options:landing")

                otherLoginPending = true
                navigateToAccountSettings()
                Snackbar.make(
                    requireView(),
                    getString(R.string.setup_lock),
                    Snackbar.LENGTH_LONG,
                ).apply {
                    (view.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    view.layoutParams = view.layoutParams
                    show()
                }
            }
        }
    }

    /**
     * Navigates only while attached to an activity. Unlike navigateToResetFlow, it passes no reset
     * type and does not require a PIN.
     */
    private fun navigateToAccountSettings() {
        activity?.let {
            val bundle = Bundle().apply {
                putInt("activity_type", 1)
            }
            findNavController().navigate(R.id.activity_graph, bundle)
        }
    }

    /**
     * Runs from onViewCreated before any listener is attached, so its direct isChecked assignments
     * run no handlers. Example: the user taps fingerprint with no PIN, so fingerprintPending is
     * set and they leave. After setting a PIN they return, the view is rebuilt, and this method
     * clears the flag. 100 ms later it checks the switch, now with the listener attached, so
     * onCheckedChanged(true) opens the fingerprint dialog.
     */
    private fun refreshSwitchStates() {
        when {
            fingerprintPending -> when {
                isDeviceSecure() -> {
                    pinPromptEnabled = false
                    fingerprintPending = false
                    binding.fingerprint.postDelayed({
                        binding.fingerprint.isChecked = true
                    }, 100)
                }
                else -> binding.fingerprint.isChecked = false
            }
            // Without a pending request, only a switch that is in use (enabled in onViewCreated)
            // is synced to the stored enrolment; hidden switches keep their state.
            binding.fingerprint.isEnabled -> binding.fingerprint.isChecked = isFingerprintEnabled()
        }
        when {
            // Runs before the listener is attached, so this assignment triggers no navigation or
            // dialog.
            binding.pinLogin.isEnabled -> binding.pinLogin.isChecked = isDeviceSecure()
        }
        when {
            otherLoginPending -> when {
                isDeviceSecure() -> {
                    pinPromptEnabled = false
                    otherLoginPending = false
                    binding.otherLogin.postDelayed({
                        binding.otherLogin.isChecked = true
                    }, 100)
                }
                else -> binding.otherLogin.isChecked = false
            }
            binding.otherLogin.isEnabled -> binding.otherLogin.isChecked = isOtherLoginEnabled()
        }
        // Listeners are attached only after all states are set; attaching them earlier would turn
        // each assignment above into a user action.
        updateSecurityViews()

        binding.fingerprint.setOnCheckedChangeListener(this)
        binding.pinLogin.setOnCheckedChangeListener(this)
        binding.otherLogin.setOnCheckedChangeListener(this)

    }

    /**
     * The inSwitch group and the password button depend only on whether a PIN is set. This also
     * runs from onResume because the PIN can change while the screen is away.
     */
    private fun updateSecurityViews() {
        when {
            isDeviceSecure() -> {
                binding.inSwitch.visibility = View.VISIBLE
                binding.passwordBtn.isEnabled = true
            }
            else -> {
                binding.inSwitch.visibility = View.GONE
                binding.passwordBtn.isEnabled = false
            }
        }
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    /**
     * One handler serves all three switches, dispatched by view identity. An "off" event for an
     * enrolled credential forces the switch back on and only clears anything after the warning
     * dialog is confirmed.
     */
    override fun onCheckedChanged(v: android.widget.CompoundButton, isChecked: Boolean) {
        when (v) {
            binding.fingerprint -> {
                when {
                    isChecked -> showFingerPrintSetup()
                    isFingerprintEnabled() -> {
                        binding.fingerprint.isChecked = true // default to displaying switch engaged
                        alerts.showConfirmDialog(R.drawable.ic_warning,
                            getString(R.string.warning),
                            getString(R.string.fingerprint_disable_warning)) { _, _ -> onFingerprintConfirmed(this) }
                    }
                }
            }

            binding.pinLogin -> {
                when {
                    // An "on" request calls both navigations; the reset flow only fires when a PIN
                    // already exists.
                    isChecked -> {
                        when {
                            pinWasChecked -> {
                                pinWasChecked = false
                                binding.pinLogin.isChecked = false
                            }
                            else -> {
                                navigateToAccountSettings()
                                navigateToResetFlow()
                            }
                        }
                    }

                    else -> when {
                        // Turning the switch off while no PIN is set is simply accepted as off.
                        isDeviceSecure() -> {
                            binding.pinLogin.isChecked = true // default to displaying switch engaged

                            when {
                                pinPromptEnabled -> {
                                    when {
                                        // A different warning text is shown when fingerprint or
                                        // other login is enrolled, since disabling the PIN also
                                        // disables them. Both dialogs confirm into
                                        // disablePinLogin.
                                        isOtherLoginEnabled() || isFingerprintEnabled() -> alerts.showConfirmDialog(R.drawable.ic_warning,
                                            getString(R.string.warning),
                                            getString(R.string.pin_reenable_warning)) { _, _ -> onPinReenableConfirmed(this) }

                                        else -> alerts.showConfirmDialog(R.drawable.ic_warning,
                                            getString(R.string.warning),
                                            getString(R.string.pin_setup_warning)) { _, _ -> onPinSetupConfirmed(this) }
                                    }
                                }
                                else -> {
                                    pinPromptEnabled = true
                                }
                            }
                        }
                    }
                }
            }

            // Mirrors the fingerprint branch, except that enabling calls enableOtherLogin
            // directly.
            binding.otherLogin -> {
                when {
                    isChecked -> enableOtherLogin()
                    isOtherLoginEnabled() -> {
                        binding.otherLogin.isChecked = true // default to displaying switch engaged
                        alerts.showConfirmDialog(R.drawable.ic_warning,
                            getString(R.string.warning),
                            getString(R.string.other_login_disable_warning)) { _, _ -> onOtherLoginConfirmed(this) }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The page name and site section are set before inflating, so they are in place for
        // trackPageState in onPageReady.
        setPageName("my-profile:login-options:landing")
        setSiteSection("my-profile")
        _binding = SettingsSwitchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Binding is read here before it is nulled; this is the only place pinWasChecked becomes
        // true.
        if(binding.pinLogin.isChecked) {
            pinWasChecked = true
        }

        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateSecurityViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog helper is attached before any switch can raise a dialog.
        alerts.attachFragment(this)
        binding.passwordBtn.setOnClickListener { onLockClick(this, it) }
        binding.back.setOnClickListener { onBackClick(this, it) }
        // isEnabled also serves as the "in use" marker that refreshSwitchStates checks before
        // syncing a switch. If getApp() is null, both switches keep their layout defaults.
        getApp()?.let {
            when {
                it.authManager.isFingerprintReady() -> {
                    binding.fingerprint.isEnabled = true
                    binding.fingerprint.visibility = View.VISIBLE
                    binding.fingerprintDesc.visibility = View.VISIBLE
                }
                else -> {
                    binding.fingerprint.isEnabled = false
                    binding.fingerprint.visibility = View.GONE
                    binding.fingerprintDesc.visibility = View.GONE
                }
            }
            when {
                it.authManager.isKeyguardReady() -> {
                    binding.otherLogin.isEnabled = true
                    binding.otherLogin.visibility = View.VISIBLE
                    binding.otherLoginDesc.visibility = View.VISIBLE
                    binding.otherLoginTitle.visibility = View.VISIBLE
                }
                else -> {
                    binding.otherLogin.isEnabled = false
                    binding.otherLogin.visibility = View.GONE
                    binding.otherLoginDesc.visibility = View.GONE
                    binding.otherLoginTitle.visibility = View.GONE
                }
            }
        }
        // Must run last, after the enabled states above are set, because it reads them and then
        // attaches the listeners.
        refreshSwitchStates()
    }

    /**
     * Static handlers take the fragment explicitly; each forwards to a private method.
     * dismissDialog ignores which button was pressed.
     */
    companion object {
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        private fun onLockClick(fragment: AccountLoginOptionsFragment, view: View) {
            fragment.navigateToResetFlow()
        }

        private fun onBackClick(fragment: AccountLoginOptionsFragment, view: View) {
            fragment.activity?.onBackPressed()
        }

        private fun onFingerprintConfirmed(fragment: AccountLoginOptionsFragment) {
            fragment.disableFingerprint()
        }

        private fun onOtherLoginConfirmed(fragment: AccountLoginOptionsFragment) {
            fragment.disableOtherLogin()
        }

        private fun onPinSetupConfirmed(fragment: AccountLoginOptionsFragment) {
            fragment.disablePinLogin()
        }

        /**
         * Behaves the same as onPinSetupConfirmed; only the dialog text that leads here differs.
         */
        private fun onPinReenableConfirmed(fragment: AccountLoginOptionsFragment) {
            fragment.disablePinLogin()
        }
    }
}
