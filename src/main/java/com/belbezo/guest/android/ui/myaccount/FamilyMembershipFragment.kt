/*
 * Shows a screen whose title text, when tapped, records an analytics action and opens a web page
 * in an outside app, with query parameters marking it as opened from the Android app. The view
 * binding is created in onCreateView, used by onViewCreated and onClick, and cleared in
 * onDestroyView.
 */
package com.belbezo.guest.android.ui.myaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ResumeDashboardFragmentA
import app.binding.ToolbarBinding
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2

class FamilyMembershipFragment : ResumeDashboardFragmentA(), View.OnClickListener {

    private var binding: ToolbarBinding? = null

    /**
     * Non-null accessor for binding, which throws if read before onCreateView or after
     * onDestroyView, when binding is null.
     */
    private val requireBinding: ToolbarBinding get() = binding!!

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this)
            .trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setPageName("my-profile:family-membership")
        setSiteSection("my-profile")
        binding = ToolbarBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.titleText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the title text is handled; a click from any other view matches no branch and
            // does nothing.
            requireBinding.titleText -> {
                AnalyticsTracker(this)
                    .setPreviousPage(getPageName())
                    .setLinkName("more-info")
                    .setLinkPage("my-profile:family-membership")
                    .setLinkClick("1")
                    .trackAction("my-profile:family-membership")
                try {
                    // Query parameters that tell the web flow it is opened from the mobile app
                    val metaData: MutableMap<String, String> = HashMap()
                    metaData["WDS_MOBILEAPP_DEVICE"] = "EYGMOBILEAPP"
                    metaData["WDS_MOBILEAPP_OS"] = "ANDROID"
                    // The base address and the two metaData entries go to TextUtils2.buildUrl, and
                    // the resulting string becomes the intent's data.
                    val build = TextUtils2.buildUrl(
                        "https://www.airline.example/en-ae/loyalty/profile?flow=miles-familymembership",
                        metaData
                    )
                    // ACTION_VIEW with a URI lets the system choose an installed app able to show
                    // it.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(build)
                    startActivity(intent)
                } catch (e: Exception) {
                    // Any failure here, such as startActivity throwing when no app can handle the
                    // intent, is only printed, so the tap then has no visible effect.
                    e.printStackTrace()
                }
            }
        }
    }
}
