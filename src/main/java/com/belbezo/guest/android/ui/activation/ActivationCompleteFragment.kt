/*
 * Final activation screen inside AccountActivationActivity. It reads the activity's shared
 * ActivationViewModel to show the first name under a title, and the phone number passed through
 * TextUtils2.chunk. Tapping the detail text opens login and closes the activation activity. The
 * binding lives only between onCreateView and onDestroyView, so every access is null-safe.
 */
package com.belbezo.guest.android.ui.activation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.PageFragment
import app.binding.LottieProfileBinding
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.ui.login.LoginActivity
import app.analytics.AnalyticsTracker
import app.analytics.ResourceLookup
import app.analytics.TextUtils2
import app.activation.di.ActivationViewModel

class ActivationCompleteFragment : PageFragment(), View.OnClickListener {
    private var binding: LottieProfileBinding? = null
    private lateinit var viewModel: ActivationViewModel

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        setPageName("account-activation:verified")
        setSiteSection("activation")

        binding = LottieProfileBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment instance itself may
        // live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host to be AccountActivationActivity; any other host makes this cast throw.
        viewModel = (activity as AccountActivationActivity).activationViewModel

        binding?.detailText?.setOnClickListener(this)

        showTitle(viewModel.firstName ?: "")

        binding?.titleText?.text = TextUtils2.chunk(viewModel.phoneNumber ?: "")
    }

    override fun onResume() {
        super.onResume()

        // Tracking is skipped when no phone number is known.
        if (viewModel.phoneNumber != null) {
            AnalyticsTracker(this)
                    .setFfpHash(viewModel.phoneNumber)
                    .trackPageState()
        }
    }

    /**
     * Prefixes input with a title looked up by lastName. If lastName is a key in
     * salutationStringIds, that string is used at once. Otherwise the title comes from observing
     * viewModel.observeCountries(lastName).
     */
    private fun showTitle(input: String) {
        val context = binding?.subtitleText?.context ?: return
        val lastName = viewModel.lastName
        val salutation = when {
            lastName.isNullOrEmpty() -> null
            ResourceLookup.salutationStringIds.containsKey(lastName) ->
                context.getString(ResourceLookup.salutationStringIds[lastName]!!)
            else -> null
        }

        val currentBinding = binding ?: return

        // show the input now if we have all that's needed
        if (salutation != null) {
            // Example: a salutation of "Dr" and an input of "Sam" give "Dr Sam".
            currentBinding.subtitleText.text = "$salutation $input"
            return
        }

        val countriesStatus = viewModel.observeCountries(lastName)

        // Tied to the view lifecycle, so updates stop when the view is destroyed. A null status or
        // a null value shows the input without a title.
        countriesStatus.observe(viewLifecycleOwner) { status: Title? ->
            val title = status?.value
            val newTitle = if (status == null || title == null) input
            else "$title $input"
            currentBinding.subtitleText.text = newTitle
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // Other clicked views do nothing.
            binding?.detailText -> {
                startActivity(Intent(activity, LoginActivity::class.java))
                (activity as AccountActivationActivity).finish()
            }
        }
    }
}
