/*
 * Shows a toolbar-title layout whose text view, when tapped, records an analytics link click and
 * then opens an external loyalty page in a browser. The URL is built by passing a base address and
 * a map of two device parameters to TextUtils2.buildUrl. Page name and site section are set before
 * the view is inflated.
 */
package com.belbezo.guest.android.ui.myaccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.analytics.TextUtils2
import app.base.ResumeDashboardFragmentA
import app.binding.ToolbarTitleBinding
import java.util.HashMap

class MembershipCardFragment : ResumeDashboardFragmentA(), View.OnClickListener {
	private var binding: ToolbarTitleBinding? = null
	/**
	 * Non-null accessor for the binding. It is valid only between onCreateView and onDestroyView,
	 * and throws a NullPointerException if used outside that window.
	 */
	private val b get() = binding!!

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		setPageName("my-profile:member-card")
		setSiteSection("my-profile")
		binding = ToolbarTitleBinding.inflate(inflater, container, false)
		return b.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the destroyed view hierarchy, because the fragment
		// instance can outlive its view.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		b.textView.setOnClickListener(this)
	}

	override fun onPageReady() {
		super.onPageReady()
		AnalyticsTracker(this).trackPageState()
	}

	override fun onClick(v: View) {
		if (v == b.textView) {
			AnalyticsTracker(this)
					.setPreviousPage(getPageName())
					.setLinkName("more-info")
					.setLinkPage("my-profile:member-card")
					.setLinkClick("1")
					.trackAction("my-profile:member-card")
			// startActivity throws ActivityNotFoundException when no app can handle ACTION_VIEW.
			// The exception is caught and printed, so the tap then does nothing.
			try {
				val map: HashMap<String, String> = HashMap<String, String>()
				map.put("WDS_MOBILEAPP_DEVICE", "EYGMOBILEAPP")
				map.put("WDS_MOBILEAPP_OS", "ANDROID")
				val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils2.buildUrl("https://www.airline.example/en-ae/loyalty/profile?flow=about", map)))
				startActivity(browserIntent)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
}
