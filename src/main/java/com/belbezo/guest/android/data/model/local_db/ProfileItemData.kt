/*
 * Describes one profile list row by its action tag, icon, label, divider flag and view type; as a
 * data class, its equality covers all five fields.
 */
package com.belbezo.guest.android.data.model.local_db

import com.belbezo.guest.android.ui.myaccount.profile.ProfileFragment

data class ProfileItemData(
    val btnTag: ProfileFragment.ProfileMenuAction? = null,
    val icon: Int? = null,
    val itemName: String? = null,
    val isDivider: Boolean,
    val itemViewType: Int
)
