/*
 * Maps tier names to colour resources and salutation codes to string resources; lookups must match
 * the key exactly, including case.
 */
package app.analytics

import com.belbezo.guest.android.R

abstract class ResourceLookup {

    companion object {
        val tierColorIds: Map<String, Int> = mapOf(
            Pair("bronze", R.color.tier_1),
            Pair("gold", R.color.tier_3),
            Pair("exclusive", R.color.tier_exclusive),
            Pair("silver", R.color.tier_2),
            Pair("platinum", R.color.tier_4),
            Pair("emerald", R.color.tier_5)
        )

        /**
         * Several codes share a resource; for example, HEM and HEF both map to R.string.mr_. An
         * unknown code returns null from get.
         */
        val salutationStringIds: Map<String, Int> = mapOf(
            Pair("HEM", R.string.mr_),
            Pair("HHM", R.string.mr__),
            Pair("HRHM", R.string.mr___),
            Pair("HEF", R.string.mr_),
            Pair("HHF", R.string.mrs),
            Pair("HRHF", R.string.ms)
        )
    }
}
