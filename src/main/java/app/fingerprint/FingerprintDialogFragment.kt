/*
 * Bottom-anchored dialog that enrolls a fingerprint by driving the App's authManager in ENCRYPT
 * mode and showing its callbacks in the view. onViewCreated calls setupFingerprint, which starts
 * the sensor and registers this fragment as the listener. The FingerprintHelper.AuthCallback
 * methods then change the icon and text and send analytics whose fields depend on the onboarding
 * flag. Every close path goes through dismiss(). onDismiss then detaches the listener, stops
 * fingerprint and finally runs the caller's dismiss listener.
 */
package app.fingerprint

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.binding.CardHeaderBinding
import app.keystore.FingerprintHelper
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Bottom dialog that sets up fingerprint login.
 */
@AndroidEntryPoint
class FingerprintDialogFragment : HiltDialogFragment(), FingerprintHelper.AuthCallback {

    private var binding: CardHeaderBinding? = null
    /**
     * binding is non-null only between onCreateView and onDestroyView, so b throws outside that
     * span.
     */
    private val b get() = binding!!

    /**
     * This listener is optional; if it is unset, dismissal still detaches the listener and stops
     * fingerprint.
     */
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Success is tracked either way, but failures are tracked only when this is false.
     */
    private var onboarding = false

    private var app: App? = null

    fun setOnDismissListener(listener: () -> Unit) { onDismissListener = listener }
    fun setOnboarding(onboard: Boolean) { onboarding = onboard }

    // ----- Life-cycle -----
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.auth_dialog)
        app = requireActivity().application as App

        dialog!!.apply {
            // requestFeature must run before the window's content is set, which DialogFragment
            // does after onCreateView returns, so this call cannot move later.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            // The transparent window background lets the inflated layout draw its own shape.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Taps outside the dialog don't close it; it closes through the icon or title clicks.
            setCanceledOnTouchOutside(false)
        }

        binding = CardHeaderBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.leftIcon.setOnClickListener { onCancelClick() }
        // Dashboard hosts get a different prompt from other screens.
        if (activity is DashboardActivity)
            b.titleText.text = getString(R.string.secure_the_login)
        else
            b.titleText.text = getString(R.string.setup_fingerprint_message)
        // Clicking the title leads to dismiss(), the same as cancel; onEncrypted sets the title
        // enabled.
        b.titleText.setOnClickListener { onRetryClick() }
        setupFingerprint()
    }

    override fun onStart() {
        super.onStart()
        val d = dialog
        if (d != null) {
            // This runs after super.onStart has shown the dialog, so the full-width,
            // bottom-gravity layout overrides the window's defaults.
            d.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            d.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.auth_dialog_animation
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleanup comes before the caller's listener, so that listener runs with fingerprint
        // already stopped and this fragment detached.
        app!!.authManager.setFingerprintListener(null)
        app!!.authManager.stopFingerprint()
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // ----- Callbacks -----
    override fun onEncrypted() {
        // On success, the title becomes enabled so its click can close the dialog. Onboarding
        // records a page state, while the profile flow records a link action named
        // fingerprint-setup-success.
        b.rightIcon.setImageResource(R.drawable.ic_fingerprint_authen)
        b.detailText.setText(R.string.desc_setup_fingerprint_secured)
        b.subtitleText.setText(R.string.password_saved_please_touch)
        b.titleText.isEnabled = true
        if (onboarding)
            AnalyticsTracker(this)
                .setSiteSection("Onboarding")
                .setPreviousPage("login-options")
                .trackState("login-options:fingerprint-setup-success")
        else
            AnalyticsTracker(this)
                .setSiteSection("My Profile")
                .setPreviousPage("login-options")
                .setLinkName("fingerprint-setup-success")
                .setLinkPage("my-profile:login-options:landing")
                .setLinkClick("1")
                .trackAction("my-profile:login-options:landing")
    }

    override fun onException(e: Exception) {
        // The exception, error and failure callbacks share the error icon and a failure action,
        // which is sent only outside onboarding.
        b.rightIcon.setImageResource(R.drawable.ic_baseline_error_failed)
        b.subtitleText.setText(R.string.invalid_fingerprint)
        if (!onboarding)
            AnalyticsTracker(this)
                .setSiteSection("My Profile")
                .setPreviousPage("login-options")
                .setLinkName("fingerprint-setup-failure")
                .setLinkPage("my-profile:login-options:landing")
                .setLinkClick("1")
                .trackAction("my-profile:login-options:landing")
    }

    /**
     * Only ENCRYPT mode is requested in this dialog, so decrypt needs no handling.
     */
    override fun onDecrypted() {}

    override fun onError(message: String) {
        b.rightIcon.setImageResource(R.drawable.ic_baseline_error_failed)
        b.subtitleText.text = message
        if (!onboarding)
            AnalyticsTracker(this)
                .setSiteSection("My Profile")
                .setPreviousPage("login-options")
                .setLinkName("fingerprint-setup-failure")
                .setLinkPage("my-profile:login-options:landing")
                .setLinkClick("1")
                .trackAction("my-profile:login-options:landing")
    }

    override fun onFailed() {
        b.rightIcon.setImageResource(R.drawable.ic_baseline_error_failed)
        b.subtitleText.setText(R.string.invalid_fingerprint)
        if (!onboarding)
            AnalyticsTracker(this)
                .setSiteSection("My Profile")
                .setPreviousPage("login-options")
                .setLinkName("fingerprint-setup-failure")
                .setLinkPage("my-profile:login-options:landing")
                .setLinkClick("1")
                .trackAction("my-profile:login-options:landing")
    }

    /**
     * Help messages show the error icon but send no analytics.
     */
    override fun onHelp(message: String) {
        b.rightIcon.setImageResource(R.drawable.ic_baseline_error_failed)
        b.subtitleText.text = message
    }

    private fun setupFingerprint() {
        // The steps run in order (start, attach listener, request ENCRYPT), so this fragment is
        // already the listener when the encrypt operation is requested.
        app!!.authManager.startFingerprint()
        app!!.authManager.setFingerprintListener(this)
        app!!.authManager.useFingerprint(FingerprintHelper.Mode.ENCRYPT)
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onRetryClick() {
        dismissDialog()
    }

    private fun dismissDialog() {
        dismiss()
    }

}
