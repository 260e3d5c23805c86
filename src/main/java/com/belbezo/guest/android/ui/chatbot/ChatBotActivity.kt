/*
 * Hosts the chatbot navigation graph and picks its start screen from the intent extras "type" and
 * "command". For the miles calculator type it first asks the view model for the flight dictionary.
 * It stores destinations and sorted origins on the app object, then opens the calculator flow once
 * the data arrives. Profile types show the toolbar with a heading and start on a contact or
 * preference screen. Other commands start on passenger info, search, or reset password, or hand
 * off to LoginActivity. A result for request code 58 forwards scanned card fields to the payment
 * screen. Push notifications go to this activity only while it is resumed.
 */
package com.belbezo.guest.android.ui.chatbot

import app.analytics.ApiError
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.binding.FragmentHostBinding3
import app.callback.BackPressHandler2
import app.chat.ChatBotViewModel
import app.chat.ChatBotViewModelFactory
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.chatbot.AirportsOrigin
import com.belbezo.guest.android.data.model.response.chatbot.FlightDictionaryResponse
import com.belbezo.guest.android.data.model.response.chatbot.sortValue
import com.belbezo.guest.android.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class ChatBotActivity : ChatBotHiltActivity(), BackPressHandler2 {
    /**
     * Created in onCreate from the injected factory, so it must not be read earlier.
     */
    lateinit var viewModel: ChatBotViewModel

    @Inject
    lateinit var factory: ChatBotViewModelFactory
    private lateinit var binding: FragmentHostBinding3
    private lateinit var navGraph: NavGraph
    private lateinit var navBuilder: NavOptions.Builder
    /**
     * Resolved on first use, which must come after setContentView, since the binding and its
     * NavHostFragment must exist; the first use is inflating navGraph in onCreate.
     */
    private val navController: NavController by lazy {
        binding.fragmentContainer.getFragment<NavHostFragment>().navController
    }

    // Orders origins by their sort value; a missing origin or value sorts as "null"
    private inner class OriginSortComparator : java.util.Comparator<AirportsOrigin?> {
        override fun compare(o1: AirportsOrigin?, o2: AirportsOrigin?): Int {
            // Compares text, not numbers: sort values 10 and 9 become "10" and "9", and "10" sorts
            // first because '1' < '9'.
            return o1?.sortValue.toString()
                .compareTo(o2?.sortValue.toString())
        }
    }

    private fun observeFlightDictionary() {
        // The request is started before observing; LiveData hands the latest value to an observer
        // when it becomes active, so a result that arrives early is still delivered.
        viewModel.startChat()
        viewModel.startChatLiveData.observe(this, FunctionObserver { event ->
            when (val data: ApiError? = event.getContentIfNotHandled()) {
                // Null content is ignored; BodyError shows the progress indicator, while
                // HeaderError and FieldError dismiss it.
                null -> {}
                is ApiError.HeaderError -> {
                    dismissProgress()
                    // The HeaderError body is cast to FlightDictionaryResponse; destinations go to
                    // settings unchanged, and origins are copied and sorted with
                    // OriginSortComparator.
                    app.settings.setAirportDestinationUrl((data.body as FlightDictionaryResponse?)?.airportsDestinations)
                    val list: MutableList<AirportsOrigin>? = (data.body as FlightDictionaryResponse?)?.airportsOrigins?.toMutableList()
                    if (list != null) Collections.sort(list, OriginSortComparator())
                    // Passes null when the response has no origins, because the sort is skipped
                    // then.
                    app.setItems(list)
                    val command: String? = intent.extras!!.getString("command")
                    // extras!! requires the launching intent to carry extras; the four listed
                    // commands all open the same calculator flow, and any other command leaves no
                    // graph set.
                    if (command.equals("faq_upgrade_flight", ignoreCase = true)) {
                        openFlow("miles_calculator")
                    } else if (command.equals("calculate_spend_miles_where", ignoreCase = true)) {
                        openFlow("miles_calculator")
                    } else if (command.equals("faq_need_miles_how_many", ignoreCase = true)) {
                        openFlow("miles_calculator")
                    } else if (command.equals("calculate_earn_miles_how_many", ignoreCase = true)) {
                        openFlow("miles_calculator")
                    }
                }
                is ApiError.FieldError -> {
                    dismissProgress()
                    // Shows the error message together with the URL of the failed request.
                    alerts.showInfo(data.message, data.requestUrl)
                }
                is ApiError.BodyError -> showProgress()
                else -> {}
            }
        })
    }

    /**
     * The start is always FilterMilesCalculator; the "type" argument tells that screen which flow
     * to run, for example "search_flights" versus "miles_calculator".
     */
    private fun openFlow(type: String) {
        val bundle = Bundle()
        bundle.putString("type", type)
        navGraph.setStartDestination(R.id.FilterMilesCalculator)
        navController.setGraph(navGraph, bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When data or its extras are null, each field is stored as null; the "" default only
        // covers a missing key. Any result other than RESULT_OK finishes the activity.
        if (requestCode == 58) {
            if (resultCode == RESULT_OK) {
                val bundle = Bundle()
                bundle.putString("name", data?.extras?.getString("name", ""))
                bundle.putString("number", data?.extras?.getString("number", ""))
                bundle.putString("year", data?.extras?.getString("year", ""))
                bundle.putString("month", data?.extras?.getString("month", ""))
                bundle.putString("cvv", data?.extras?.getString("cvv", ""))
                bundle.putString("mode", "scan")
                bundle.putParcelable("card", null)
                // Uses the slide animations built in onCreate and passes a null "card", with mode
                // "scan".
                navController.navigate(R.id.SpendMilesPaymentFragment, bundle, navBuilder.build())
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the factory is read on the next lines.
        injectActivity()
        binding = FragmentHostBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, factory)[ChatBotViewModel::class.java]
        navGraph = navController.navInflater.inflate(R.navigation.nav_graph_chatbot)
        navBuilder = NavOptions.Builder()
            .setEnterAnim(R.anim.open_next_enter)
            .setExitAnim(R.anim.open_next_exit)
            .setPopEnterAnim(R.anim.open_back_enter)
            .setPopExitAnim(R.anim.open_back_exit)
        // Sends the toolbar back tap through the dispatcher, so any registered back callbacks
        // handle it just like the system back button.
        binding.toolbar.setOnBackClickListener(View.OnClickListener { onBackPressedDispatcher.onBackPressed() })
        // A missing extra or any exception while reading gives "", which matches no branch below.
        val type = try {
            intent.extras?.getString("type") ?: ""
        } catch (e: Exception) {
            ""
        }
        val command = try {
            intent.extras?.getString("command") ?: ""
        } catch (e: Exception) {
            ""
        }

        // The type is checked first, and the command-only branches run only when the type is none
        // of the three listed. For example, type "profile_info" with command "reset_password" sets
        // no graph at all.
        if (type.equals("miles_calculator", ignoreCase = true)) {
            observeFlightDictionary()
        } else if (type.equals("profile_info", ignoreCase = true)) {
            // Each contact command picks its own start screen (email, mobile, address); an
            // unmatched command leaves the graph unset.
            if (command.equals("update_contact_details", ignoreCase = true)) {
                binding.toolbar.setTitleText(getString(R.string.contact_details_heading))
                binding.toolbar.visibility = View.VISIBLE
                navGraph.setStartDestination(R.id.FragmentEmail)
                navController.graph = navGraph
            } else if (command.equals("update_alt_contact", ignoreCase = true)) {
                binding.toolbar.setTitleText(getString(R.string.contact_details_heading))
                binding.toolbar.visibility = View.VISIBLE
                navGraph.setStartDestination(R.id.FragmentMobile)
                navController.graph = navGraph
            } else if (command.equals("update_address_contact", ignoreCase = true)) {
                binding.toolbar.setTitleText(getString(R.string.contact_details_heading))
                binding.toolbar.visibility = View.VISIBLE
                navGraph.setStartDestination(R.id.FragmentAddress)
                navController.graph = navGraph
            }
        } else if (type.equals("profile_preferences", ignoreCase = true)) {
            if (command.equals("update_marketing_preferences", ignoreCase = true)) {
                binding.toolbar.setTitleText(getString(R.string.marketing_prefs_heading))
                binding.toolbar.visibility = View.VISIBLE
                navGraph.setStartDestination(R.id.ChatBotEtihadComm)
                navController.graph = navGraph
            } else if (command.equals("update_additional_preferences", ignoreCase = true)) {
                binding.toolbar.setTitleText(getString(R.string.marketing_prefs_heading))
                binding.toolbar.visibility = View.VISIBLE
                navGraph.setStartDestination(R.id.ChatBotCardDelivery)
                navController.graph = navGraph
            }
        } else if (command.equals("update_passenger_info", ignoreCase = true)) {
            navGraph.setStartDestination(R.id.SkyClubDetail)
            navController.graph = navGraph
        } else if (command.equals("search_flight", ignoreCase = true)) {
            openFlow("search_flights")
        } else if (command.equals("reset_password", ignoreCase = true)) {
            navGraph.setStartDestination(R.id.FragmentResetPassword)
            navController.graph = navGraph
        } else if (command.equals("login_now", ignoreCase = true)) {
            openLogin()
        }
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing removes this activity, so back from login does not return to it.
        finish()
    }

    override fun onPause() {
        // Cleared before super.onPause and set again in onResume, so the app routes push
        // notifications here only while the activity is resumed.
        app.setPushNotificationListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        app.setPushNotificationListener(this)
    }
}
