/*
 * Hosts the account activation flow in a NavHostFragment and owns the ActivationViewModel. Child
 * fragments reach that view model by casting this activity. It keeps the activation token passed
 * in the launching intent's "token" extra, until resetState clears it. It also offers a helper
 * that matches a value to an AutoCompleteTextView's adapter item and shows that item's text.
 */
package com.belbezo.guest.android.ui.activation

import android.os.Bundle
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentHostBinding2
import com.belbezo.guest.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import app.activation.di.ActivationViewModel
import app.activation.di.ActivationViewModelFactory

@AndroidEntryPoint
class AccountActivationActivity : HiltAccountActivationActivity() {
    @Inject
    lateinit var activationViewModelFactory: ActivationViewModelFactory
    lateinit var activationViewModel: ActivationViewModel

    private lateinit var binding: FragmentHostBinding2
    var token = ""
        private set
    /**
     * Lazy, so the binding must already be inflated in onCreate before anything touches
     * navigation.
     */
    private val navController by lazy {
        val navHostFragment = binding.fragmentContainer.getFragment<NavHostFragment>()
        navHostFragment.navController
    }

    /**
     * Clears the field and its error first, so a null object or an object the adapter lacks leaves
     * it empty. Example: with adapter items [A, B, C] and object B, the loop stops at index 1 and
     * shows B's text.
     */
    fun selectItem(autoCompleteTextView: AutoCompleteTextView?, `object`: Any?) {
        autoCompleteTextView?.error = null
        autoCompleteTextView?.setText("")

        if (`object` == null)
            return

        autoCompleteTextView?.dismissDropDown()
        try {
            var i = 0
            val j = autoCompleteTextView?.adapter?.count ?: 0

            while (i < j) {
                val obj: Any? = autoCompleteTextView?.adapter?.getItem(i)
                if (`object` == obj) {
                    val index = i
                    // Setting the text with filtering off keeps the dropdown from reopening.
                    runOnUiThread { selectDropdownItem(autoCompleteTextView!!, index) }
                    return
                }
                i++
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onBackPressed()
    {
        val currentDestination = navController.currentDestination
        // From this destination, back closes the whole activity; elsewhere the navigation back
        // stack handles it.
        if (currentDestination?.id == R.id.fragMyEtihadBenefites) {
            this.finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees it during its own setup.
        sessionTimeoutEnabled = false

        super.onCreate(savedInstanceState)

        pageName = "account-activation:form"
        siteSection = "activation"

        injectActivity()

        binding = FragmentHostBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Created after injection, since the factory is injected; fragments read this property
        // once their views exist.
        activationViewModel = ViewModelProvider(this, activationViewModelFactory).get(ActivationViewModel::class.java)

        val bundle = intent.extras
        // A missing extra leaves the token empty rather than null.
        token = bundle?.getString("token") ?: ""

        AnalyticsTracker(this).trackPageState()
    }

    /** Forgets the activation link's token, so nothing more is sent with it. */
    fun resetState() {
        token = ""
    }

    companion object {
        private fun selectDropdownItem(view: AutoCompleteTextView, i: Int) {
            view.setText(view.adapter.getItem(i).toString(), false)
        }
    }
}
