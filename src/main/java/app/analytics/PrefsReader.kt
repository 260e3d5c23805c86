/*
 * Thin wrapper that passes an id to LocalDatabase's primary or secondary message lookup and
 * returns that string unchanged.
 */
package app.analytics

import app.database.LocalDatabase

class PrefsReader(private val db: LocalDatabase) {

    fun queryValue(id: String): String {
        return db.getPrimaryMessage(id)
    }

    fun queryAltValue(id: String): String {
        return db.getSecondaryMessage(id)
    }

    companion object
}
