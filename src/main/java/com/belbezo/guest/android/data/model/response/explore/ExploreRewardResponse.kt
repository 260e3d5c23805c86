/*
 * Lets Gson parse a top-level JSON array straight into ExploreReward items.
 */
package com.belbezo.guest.android.data.model.response.explore

class ExploreRewardResponse : ArrayList<ExploreReward>()
