/*
 * Shows the profile menu as a list and routes a tapped row either to another screen or to a logout
 * confirmation. onCreateView sets the analytics page name and section, then inflates the binding.
 * onViewCreated attaches the dialog helper, caches the host DashboardActivity and its view model,
 * clears termsAccepted, and only then builds the list, because setupRecyclerView reads the cached
 * activity. The adapter calls back into onButtonClick with the tapped item. Its btnTag chooses the
 * branch. The binding lives only between onCreateView and onDestroyView, so every use of it goes
 * through a safe call.
 */
package com.belbezo.guest.android.ui.myaccount.profile

import account.ui.AccountViewModel
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.binding.RecyclerToolbarBinding2
import app.ui.base.BaseActivity
import app.hilt.profile.ProfileFragmentHiltBase
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.ProfileItemData
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment:ProfileFragmentHiltBase(), ProfileItemAdapter.ProfileItemClickListener {
    @Inject lateinit var alerts: DialogHelper

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while it
     * has no view.
     */
    private var binding: RecyclerToolbarBinding2? = null

    /**
     * Assigned in onViewCreated from getActivity(). The cast throws if the host is not a
     * DashboardActivity, and reading this before onViewCreated throws because it is lateinit.
     */
    private lateinit var  activity: DashboardActivity
    private lateinit var  viewModel: AccountViewModel
    private lateinit var  profileAdapter: ProfileItemAdapter

    /**
     * Each menu row carries one of these as its btnTag, and onButtonClick switches on it.
     */
    enum class ProfileMenuAction {
        PROFILE_INFO,
        PROFILE_CHANGE_PW,
        PROFILE_SETTINGS,
        PROFILE_PASSENGER_INFO,
        PROFILE_MEMBERSHIP_CARD,
        PROFILE_FAMILY_MEMBERSHIP,
        PROFILE_CONSCIOUS_CHOICES,
        PROFILE_LOGIN_OPTIONS,
        PROFILE_LOGOUT
    }
    private val TAG = "ProfileFragment"

    /**
     * Rows with itemViewType 1 are tappable menu entries, and rows with 2 are separator entries.
     * The boolean argument sets isDivider: a menu row with true shows its own bottom line, so the
     * rows placed just before a separator, or at the end, pass false. The separators pass
     * isDivider false, which makes the adapter hide their line.
     */
    private fun buildProfileItems():List<ProfileItemData> {
        return listOf<ProfileItemData>(
            ProfileItemData(ProfileMenuAction.PROFILE_INFO, R.drawable.ic_info,    getString(R.string.profile_info), true, 1),
            ProfileItemData(ProfileMenuAction.PROFILE_CHANGE_PW, R.drawable.ic_padlock,getString(R.string.profile_change_pw), true, 1),
            ProfileItemData(ProfileMenuAction.PROFILE_SETTINGS, R.drawable.ic_settings,getString(R.string.profile_coffects), true, 1),
            ProfileItemData(ProfileMenuAction.PROFILE_PASSENGER_INFO, R.drawable.ic_people,getString(R.string.profile_regular), false, 1),
            ProfileItemData(isDivider = false, itemViewType = 2),
            ProfileItemData(ProfileMenuAction.PROFILE_MEMBERSHIP_CARD, R.drawable.ic_card,getString(R.string.profile_membership), true, 1),
            ProfileItemData(ProfileMenuAction.PROFILE_FAMILY_MEMBERSHIP, R.drawable.ic_account_family,getString(R.string.profile_fm), true, 1),
            ProfileItemData(isDivider = false, itemViewType = 2),
            ProfileItemData(ProfileMenuAction.PROFILE_LOGIN_OPTIONS, R.drawable.ic_key,getString(R.string.profile_login_options), true, 1),
            ProfileItemData(ProfileMenuAction.PROFILE_LOGOUT, R.drawable.ic_logout,getString(R.string.logout), false, 1)
        )
    }

    /**
     * A new adapter is created each time the view is created, so the list is rebuilt from
     * buildProfileItems rather than kept. Saving of the RecyclerView's own state is turned off.
     */
    private fun setupRecyclerView(){
        val lln = LinearLayoutManager(activity)
        lln.setSmoothScrollbarEnabled(true)
        binding?.recyclerView?.isSaveEnabled = false

        binding?.recyclerView?.layoutManager = lln
        profileAdapter=ProfileItemAdapter(activity,this)

        binding?.recyclerView?.adapter = profileAdapter
        // Items are added after the adapter is attached; addItems then calls notifyDataSetChanged
        // so the list draws.
        profileAdapter.addItems(buildProfileItems())
    }

    /**
     * The confirm callback ignores its dialog and which arguments and calls logout(true) on the
     * host, which must be a BaseActivity or the cast throws.
     */
    private fun showLogoutDialog() {
        alerts.showConfirmDialog(R.drawable.ic_alert, getString(R.string.logout),
            getString(R.string.logout_alert_message)) { dialog, which ->
            (getActivity() as BaseActivity).logout(true) }
    }

    override fun onPageReady() {
        super.onPageReady()
        AnalyticsTracker(this).trackPageState()
    }

    /**
     * Each navigation branch first checks that the current destination is still profileFragment
     * and that the fragment is added. After a first tap navigates, the destination changes, so a
     * quick second tap does nothing instead of trying an action that does not exist from the new
     * destination. A null btnTag, or any constant with no branch here, is only logged.
     */
    override fun onButtonClick(selectedButton: ProfileItemData) {
        val action:ProfileMenuAction? = selectedButton.btnTag

        when (action) {
            ProfileMenuAction.PROFILE_INFO ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_profileInformationFragment)
                }

            ProfileMenuAction.PROFILE_CHANGE_PW ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_changePasswordFragment)
                }

            ProfileMenuAction.PROFILE_SETTINGS ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_profileSettingsFragment)
                }

            ProfileMenuAction.PROFILE_PASSENGER_INFO ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_regularpassengersFragment)
                }

            ProfileMenuAction.PROFILE_MEMBERSHIP_CARD ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_pagerFragment)
                }

            ProfileMenuAction.PROFILE_FAMILY_MEMBERSHIP ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_familyMembershipFragment)
                }

            ProfileMenuAction.PROFILE_LOGIN_OPTIONS ->
                if (findNavController().currentDestination?.id == R.id.profileFragment && isAdded()) {
                    findNavController().navigate(R.id.action_profileFragment_to_loginOptionsFragment)
                }

            ProfileMenuAction.PROFILE_LOGOUT ->
                showLogoutDialog()
            else -> Log.e(TAG, "onButtonClick: wong item clicked")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Page name and section are set before inflation, ahead of the onPageReady tracking call.
        setPageName("my-profile:landing-screen")
        setSiteSection("my-profile")

        // Inflate the layout for this fragment
        binding =  RecyclerToolbarBinding2.inflate(inflater, container, false)
        // Inflated with attachToRoot false, because the fragment manager adds the root view to the
        // container itself.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding =  null
    }

    /**
     * Order matters here: the dialog helper and the cached activity and view model are all set
     * before setupRecyclerView runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alerts.attachFragment(this)
        activity =getActivity() as DashboardActivity
        viewModel=activity.myAccountViewModelForPreferences
        // Reset on the activity-scoped view model each time this view is created, so any earlier
        // value does not survive a return to this screen.
        viewModel.termsAccepted = null
        setupRecyclerView()
    }

}
