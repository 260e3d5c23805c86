/*
 * Runs the onboarding screen that hosts the holiday preference fragments in a navigation host and
 * hands the user on to the dashboard when they finish. onCreate builds the view model and starts
 * loadHolidayPreferences, which marks each listed item the customer already chose. requestFcmToken
 * fetches the messaging token, onTokenReceived registers it, and once the info result reports
 * success observeSaveResult refreshes the status and then either opens the dashboard or moves the
 * navigation graph on. The back callback lets the current details fragment restore its selection
 * before the normal back handling runs.
 */
package com.belbezo.guest.android.ui.onboarding

import app.analytics.ForgotPasswordResult as Resource
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentHostBinding5
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.visa_card.MyCard
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import app.fingerprint.AccountViewModel
import app.fingerprint.AccountViewModelFactory
import javax.inject.Inject

/**
 * this is to set the user holiday Preferences
 * on completion redirects to dashboard
 */
@AndroidEntryPoint
class PreferencesActivity : PreferencesActivityBase(), AllDoneDialogFragment.AllDoneListener {
    /**
     * Set in onCreate; reading it before then throws, because the property is lateinit.
     */
    private lateinit var binding: FragmentHostBinding5

    @Inject
    lateinit var factory: AccountViewModelFactory
    /**
     * Built in onCreate from the injected factory; every preference and token method below depends
     * on it.
     */
    lateinit var preferencesViewModel: AccountViewModel

    /**
     * Starts enabled. On a back press it first lets a PrefDetailsUpdateFragment restore its
     * selection. It then disables itself before sending back to the dispatcher again, so that call
     * skips this callback and does not loop. It stays off until enableBackCallback turns it back
     * on.
     */
    private val backPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            val navHostFragment =
                supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
            val childFragmentManager = (navHostFragment).childFragmentManager
            val currentFragment = childFragmentManager.primaryNavigationFragment

            if (currentFragment is PrefDetailsUpdateFragment) {
                currentFragment.restoreSelection {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            } else {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Turns the callback back on after a back press has disabled it.
     */
    fun enableBackCallback() {
        backPressedCallback.isEnabled = true
    }

    /**
     * get users previously selected preference options
     */
    private fun prefillPreferences() {

        // The stored hobby list replaces selected only when it has at least one entry; otherwise
        // selected keeps its current value.
        if (app.me.customerDetailsResponse?.additionalDetail != null) {
            if ((app.me.customerDetailsResponse?.additionalDetail?.hobbyList?.size ?: 0) > 0) {
                preferencesViewModel.selected =
                    (app.me.customerDetailsResponse?.additionalDetail?.hobbyList)
            }
        }

        if (preferencesViewModel.selected != null && preferencesViewModel.selected!!.size
            > 0
        ) {
            // An item is marked when any selected preference has the same code and an empty or
            // null endDate. For example, for item code A with selected [A ended, A open], the
            // first entry is skipped and the second sets isSelected. Flags are only ever set to
            // true, and a null items list runs zero times.
            for (i in 0 until (if (preferencesViewModel.items != null) preferencesViewModel.items!!.size else 0)) {
                for (preference in preferencesViewModel.selected!!) {
                    if ((!preference.endDate.isNullOrEmpty()) || !preferencesViewModel.items!![i].code.equals(
                            preference.code
                        )
                    ) {
                        continue
                    }
                    preferencesViewModel.items!![i].isSelected = true
                }
            }
        }
    }

    /**
     * observe the refreshed status and open the next screen
     */
    private fun observeSaveResult(openDashboard: Boolean) {
        // The status is refreshed before the observer is attached; a null from
        // getContentIfNotHandled falls into the empty else branch and is ignored.
        preferencesViewModel.refreshStatus()
        preferencesViewModel.status.observe(this) {
            when (val status = it.getContentIfNotHandled()) {
                is Resource.ResourceSuccess -> {
                    dismissProgress()
                    if (openDashboard) {
                        // Always passes true here, so the dashboard opens in profile mode.
                        openDashboard(openDashboard)
                    } else {
                        navigateToHome()
                    }
                }

                is Resource.ErrorState -> {
                    dismissProgress()
                    alerts.showInfo(
                        status.message,
                        status.subMessage
                    )
                }

                is Resource.LoadingState -> {
                    showProgress()
                }

                else -> {}
            }
        }
    }

    /**
     * To close this screen when clicked on back arrow
     */
    private fun handleBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * After getting the token from Firebase call the API to update
     */
    private fun onTokenReceived(openDashboard: Boolean, task: Task<String>) {
        // A failed token task ends the flow here, with no progress change and no alert.
        if (!task.isSuccessful) {
            return
        }
        val token = task.result
        preferencesViewModel.registerToken(token)

        // Only a successful info result goes on to the status refresh, so token registration
        // always comes before the save check.
        preferencesViewModel.info.observe(this) {
            when (val status = it.getContentIfNotHandled()) {
                is Resource.ResourceSuccess -> {
                    observeSaveResult(openDashboard)
                }

                is Resource.ErrorState -> {
                    dismissProgress()
                    alerts.showInfo(
                        status.message,
                        status.subMessage
                    )
                }

                is Resource.LoadingState -> {
                    showProgress()
                }

                else -> {}
            }
        }
    }

    /**
     * Navigate onward, only from the expected current destination
     */
    private fun navigateToHome() {
        // Navigates only when the current destination is devices_fragment; from any other
        // destination nothing happens.
        if (Navigation.findNavController(this, binding.fragmentContainer.id).currentDestination?.id == R.id.devices_fragment) {
            Navigation.findNavController(this, binding.fragmentContainer.id)
                .navigate(R.id.action_preferences_completed)
        }
    }

    /**
     * get the list of Holiday preferences from DB
     */
    fun loadHolidayPreferences() {

        // Clears the view model before observing; each emission replaces items and applies the
        // saved selections again.
        preferencesViewModel.clear()
        preferencesViewModel.observeHistory().observe(this) {
            preferencesViewModel.items = it
            prefillPreferences()
        }
    }

    /**
     * Only a true result leaves onboarding, and it opens the dashboard without the profile mode
     * extra.
     */
    override fun onAllDoneResult(value: Boolean) {
        if (value) {
            openDashboard(false)
        }
    }

    /**
     * open Dashboard and show user profile
     */
    fun openDashboard(openDashboard: Boolean) {
        val intent = Intent(this@PreferencesActivity, DashboardActivity::class.java)
        if (openDashboard) {
            intent.putExtra("mode", "profile")
        }
        // Clearing the task and starting a new one makes the dashboard the only screen in the
        // task, and finish closes this activity as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * open Dashboard and show My Cards
     */
    fun openDashboardWithCard(myCard: MyCard?) {
        val intent = Intent(this@PreferencesActivity, DashboardActivity::class.java)

        // A null card opens the add-card mode; otherwise the card travels as an extra beside the
        // show mode.
        if (myCard == null) {
            intent.putExtra("mode", "add_my_card")
        } else {
            intent.putExtra("mode", "show_my_card")
            intent.putExtra("card", myCard)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Get Fcm token from firebase
     */
    fun requestFcmToken(openDashboard: Boolean) {
        // The token is fetched asynchronously, and the listener runs once the task completes,
        // whether it succeeded or failed.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                onTokenReceived(openDashboard, task)
            }
    }

    /**
     * Switch between the two toolbar layouts
     */
    fun togglePopupLayout(popupLayout: Boolean = false) {
        // Exactly one of the two layouts is visible after each call; the default false shows
        // thirdLayout.
        if (popupLayout) {
            binding.thirdLayout.visibility = View.GONE
            binding.fourthLayout.visibility = View.VISIBLE
        } else {
            binding.fourthLayout.visibility = View.GONE
            binding.thirdLayout.visibility = View.VISIBLE
        }
    }

    /**
     * To show all done popup
     */
    fun showAllDoneDialog() {
        val newFragment = AllDoneDialogFragment().apply {
            setListener(this@PreferencesActivity)
        }

        newFragment.show(
            supportFragmentManager,
            "AllDoneDialogFragment"
        )
    }

    /**
     * To set new title in toolbar
     */
    fun setToolbarTitle(title: String) {
        binding.thirdTextView.text = title
        binding.secondTextView.text = title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request and result codes are forwarded to the auth manager's keyguard handling after
        // the base handling has run.
        app.authManager.configureKeyguard(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already set while the base onCreate
        // runs.
        sessionTimeoutEnabled = false
        super.onCreate(savedInstanceState)
        pageName = "Onboarding"
        alerts.attachActivity(this)
        binding = FragmentHostBinding5.inflate(layoutInflater)
        setContentView(binding.root)

        // Has to follow super.onCreate, because Hilt injects factory during that call.
        preferencesViewModel =
            ViewModelProvider(this, factory)[AccountViewModel::class.java]

        // Needs preferencesViewModel, which is assigned just above.
        loadHolidayPreferences()
        app.authManager.startFingerprint()
        binding.firstTextView.setOnClickListener { view ->
            handleBackClick(view)
        }
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onStart() {
        super.onStart()
        changeSystemStatusBarColor()
        setContentBackground(R.color.app_background_dark_grey)
        // Resets to the default toolbar layout every time the activity becomes visible again.
        togglePopupLayout(popupLayout = false)
    }
}
