/*
 * Keeps server lookup lists, error and validation texts, and received notifications in one SQLite
 * file, reached through the getInstance singleton. Each table's columns come from the SCHEMA map,
 * which onCreate turns into CREATE TABLE statements and onUpgrade drops and rebuilds. Writes go
 * through insert, which replaces any row with the same primary key, and update, which matches
 * notifications by id. Reads go through query, which maps each cursor row with a lambda, and
 * count. Booleans are stored as 1 and 0, and the filters compare them with the TRUE and FALSE
 * strings.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belbezo.guest.android.data.model.local_db.Country
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.local_db.ErrorCode
import com.belbezo.guest.android.data.model.local_db.Gender
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.local_db.HolidayMonth
import com.belbezo.guest.android.data.model.local_db.HolidayPreference
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.local_db.Title
import com.belbezo.guest.android.data.model.local_db.ValidationMessage
import com.belbezo.guest.android.data.model.response.metadata.Gender as GenderResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/** The app's local SQLite store. */
class LocalDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Runs one CREATE TABLE per SCHEMA entry, pasting the column text as given, so a table exists
     * only if it has an entry there; mapOf keeps the entries in the order written.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SCHEMA.forEach { (table, columns) -> db.execSQL("CREATE TABLE $table ($columns)") }
    }

    /**
     * Any raise of DATABASE_VERSION discards every stored row, notifications included, and
     * rebuilds the tables empty from SCHEMA; nothing is migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SCHEMA.keys.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        // Recreating after the drops leaves the same tables onCreate makes on a fresh install, so
        // later reads find every column they expect.
        onCreate(db)
    }

    /**
     * Empties the error-code and validation tables before they are refilled. Lookup lists are
     * replaced row by row on insert, and notifications are kept.
     */
    fun clearAllTables() {
        writableDatabase.delete(ERROR_CODE_TABLE, null, null)
        writableDatabase.delete(VALIDATION_TABLE, null, null)
    }

    /**
     * The table is keyed by error_code, so a second insert of the same code replaces the first row
     * through the conflict rule in insert.
     */
    fun insertErrorCode(errorCode: ErrorCode) = insert(ERROR_CODE_TABLE, ContentValues().apply {
        put(ERROR_CODE, errorCode.errorCode)
        put(MESSAGE, errorCode.message)
        put(ERROR, errorCode.error)
        put(STATUS_CODE, errorCode.statusCode)
    })

    /** Throws NoSuchElementException when the code is not stored. */
    fun getErrorCode(errorCode: String?): ErrorCode =
        query(ERROR_CODE_TABLE, "$ERROR_CODE = ?", arrayOf(errorCode ?: "")) {
            // Builds the result from the matching row; status_code is read with getInt, so a NULL
            // status comes back as 0.
            ErrorCode(
                it.text(ERROR_CODE),
                it.text(MESSAGE),
                it.text(ERROR),
                it.getInt(it.getColumnIndexOrThrow(STATUS_CODE))
            )
        }.first()

    /**
     * Counts every stored error code; the count is zero after clearAllTables until codes are
     * inserted again.
     */
    fun getErrorCodeCount(): Int = count(ERROR_CODE_TABLE)

    /**
     * Keyed by id, so a repeated id replaces the older primary and secondary messages.
     */
    fun insertValidation(validation: ValidationMessage) = insert(VALIDATION_TABLE, ContentValues().apply {
        put(ID, validation.id)
        put(PRIMARY_MESSAGE, validation.primaryMessage)
        put(SECONDARY_MESSAGE, validation.secondaryMessage)
    })

    /**
     * Zero after clearAllTables until validations are inserted again.
     */
    fun getValidationCount(): Int = count(VALIDATION_TABLE)

    /** Empty when the id is not stored. */
    fun getPrimaryMessage(id: String): String = validationText(PRIMARY_MESSAGE, id)

    /** Empty when the id is not stored. */
    fun getSecondaryMessage(id: String): String = validationText(SECONDARY_MESSAGE, id)

    /**
     * Country rows add the dial code to the shared code, value and domain columns; code is the
     * primary key, so a re-sent country replaces its row.
     */
    fun insertCountry(country: Country) =
        insert(COUNTRY_TABLE, lookupValues(country.value, country.code, country.domain).apply {
            put(DIAL_CODE, country.dialCode)
        })

    /**
     * Rows come back in rowid order, which is insertion order except that a replaced row moves to
     * the end.
     */
    fun getCountries(): List<Country> = query(COUNTRY_TABLE) { it.toCountry(Country()) }

    /**
     * A null code returns null without touching the database; otherwise the first row with that
     * code, or null when none matches.
     */
    fun getCountry(code: String?): Country? =
        code?.let { query(COUNTRY_TABLE, BY_CODE, arrayOf(it)) { row -> row.toCountry(Country()) }.firstOrNull() }

    /**
     * Reads the same country rows as getCountries, filling DialCode objects through the shared
     * toCountry mapper, which its Country type bound allows.
     */
    fun getDialCodes(): List<DialCode> = query(COUNTRY_TABLE) { it.toCountry(DialCode()) }

    /** Looks the dial code up by country code. */
    fun getDialCode(code: String): DialCode? =
        query(COUNTRY_TABLE, BY_CODE, arrayOf(code)) { it.toCountry(DialCode()) }.firstOrNull()

    /** Stores the title with its genders as the JSON sent by the server. */
    fun insertTitle(title: Title, genders: String) = insert(TITLE_TABLE, titleValues(title, genders))

    /** Stores one row per gender, keyed by that gender's title code. */
    fun insertTitleGender(title: Title, genders: String) = insert(TITLE_GENDER_TABLE, titleValues(title, genders))

    /**
     * Each title's genders column is parsed back from its JSON in toTitle, so a title with a NULL
     * genders column has null genders.
     */
    fun getTitles(): List<Title> = query(TITLE_TABLE) { it.toTitle() }

    /**
     * Looks in title_gender, whose rows insertTitleGender keys by code; null when no row matches.
     */
    fun getTitleGender(code: String): Title? =
        query(TITLE_GENDER_TABLE, BY_CODE, arrayOf(code)) { it.toTitle() }.firstOrNull()

    /**
     * Club, industry, sponsorship, relationship, seat, meal, language and nationality rows share
     * the code, value and domain layout; code is the key, so a repeated code replaces its row.
     */
    fun insertClub(club: Generic) = insertGeneric(CLUB_TABLE, club)

    fun insertIndustry(industry: Generic) = insertGeneric(INDUSTRY_TABLE, industry)

    fun insertSponsorship(sponsorship: Generic) = insertGeneric(SPONSORSHIP_TABLE, sponsorship)

    fun insertRelationship(relationship: Generic) = insertGeneric(RELATIONSHIP_TABLE, relationship)

    fun getRelationships(): List<Generic> = generics(RELATIONSHIP_TABLE)

    /**
     * First relationship with this code, or null; the same pattern serves seats, meals, languages
     * and nationalities below.
     */
    fun getRelationship(code: String): Generic? = generic(RELATIONSHIP_TABLE, code)

    fun insertPreferredSeat(seat: Generic) = insertGeneric(PREFERRED_SEAT_TABLE, seat)

    fun getPreferredSeats(): List<Generic> = generics(PREFERRED_SEAT_TABLE)

    fun getPreferredSeat(code: String): Generic? = generic(PREFERRED_SEAT_TABLE, code)

    fun insertPreferredMeal(meal: Generic) = insertGeneric(PREFERRED_MEAL_TABLE, meal)

    /** Returns the preferred meal list. */
    fun getContacts(): List<Generic> = generics(PREFERRED_MEAL_TABLE)

    /**
     * Looks up one meal in preferred_meal by code, or null.
     */
    fun getPreferredMeal(code: String): Generic? = generic(PREFERRED_MEAL_TABLE, code)

    fun insertLanguage(language: Generic) = insertGeneric(LANGUAGE_TABLE, language)

    fun getLanguages(): List<Generic> = generics(LANGUAGE_TABLE)

    fun getLanguage(code: String): Generic? = generic(LANGUAGE_TABLE, code)

    fun insertNationality(nationality: Generic) = insertGeneric(NATIONALITY_TABLE, nationality)

    fun getNationalities(): List<Generic> = generics(NATIONALITY_TABLE)

    fun getNationality(code: String): Generic? = generic(NATIONALITY_TABLE, code)

    /** Monthly income rows are bare values, so they are keyed by value. */
    fun insertMonthlyIncome(income: Generic) = insertGeneric(MONTHLY_INCOME_TABLE, income)

    /**
     * The monthly income table is keyed by value, so two incomes with equal values keep one row
     * and count once.
     */
    fun getMonthlyIncomeCount(): Int = count(MONTHLY_INCOME_TABLE)

    /**
     * Holiday months use the plain lookup layout with no extra column.
     */
    fun insertHolidayMonth(month: HolidayMonth) =
        insert(HOLIDAY_MONTH_TABLE, lookupValues(month.value, month.code, month.domain))

    /**
     * A property, but each read runs a fresh query; nothing is held between reads.
     */
    val holidayMonths: List<HolidayMonth>
        get() = query(HOLIDAY_MONTH_TABLE) { it.toHolidayMonth() }

    fun getHolidayMonth(code: String): HolidayMonth? =
        query(HOLIDAY_MONTH_TABLE, BY_CODE, arrayOf(code)) { it.toHolidayMonth() }.firstOrNull()

    fun insertHolidayPreference(preference: HolidayPreference) =
        insert(HOLIDAY_PREFERENCE_TABLE, lookupValues(preference.value, preference.code, preference.domain).apply {
            put(URL, preference.url)
        })

    /**
     * Each read queries again; the rows carry the url column on top of the lookup fields.
     */
    val holidayPreferences: List<HolidayPreference>
        get() = query(HOLIDAY_PREFERENCE_TABLE) {
            HolidayPreference(it.text(VALUE), it.text(CODE), it.text(DOMAIN), it.text(URL))
        }

    /** Stores a received push message, replacing any row with the same id. */
    fun saveNotification(notification: Notification) = insert(NOTIFICATION_TABLE, ContentValues().apply {
        // The replace in insert overwrites every column of an existing row with this id, so read,
        // badge and upload flags take whatever this object carries.
        put(ID, notification.id)
        put(TEMPLATE_ID, notification.templateId)
        put(TITLE, notification.title)
        put(LINK, notification.link)
        put(WEB_URL, notification.webUrl)
        put(DESCRIPTION, notification.description)
        put(IMAGE_URL, notification.imageUrl)
        // Dates are stored as epoch milliseconds; a null date stores NULL, which toNotification
        // reads back as null.
        put(CREATED_DATE, notification.createdDate?.time)
        put(DELIVERY_ID, notification.deliveryId)
        // Booleans are bound as 1 or 0, the values the TRUE and FALSE selection strings compare
        // against.
        put(STATUS, notification.isStatus)
        put(BADGE, notification.isBadge)
        put(READ, notification.isRead)
        put(UPLOAD_STATUS, notification.uploadStatus)
    })

    /**
     * Returns the row with this id, or null when none is stored.
     */
    fun getNotification(id: String): Notification? =
        query(NOTIFICATION_TABLE, "$ID = ?", arrayOf(id)) { it.toNotification() }.firstOrNull()

    /** Notifications not removed by the user, newest first. */
    fun getRecentNotifications(): List<Notification> =
        query(NOTIFICATION_TABLE, "$STATUS = ?", arrayOf(TRUE), NEWEST_FIRST) { it.toNotification() }

    /** Unread notifications of the given template, newest first. */
    fun getPendingNotifications(templateId: String): List<Notification> =
        query(NOTIFICATION_TABLE, "$TEMPLATE_ID = ? AND $READ = ?", arrayOf(templateId, FALSE), NEWEST_FIRST) {
            it.toNotification()
        }

    /** Notifications whose delivered or read state has not been reported yet. */
    fun getNotificationsPendingUpload(): List<Notification> =
        query(NOTIFICATION_TABLE, "$UPLOAD_STATUS = ?", arrayOf(FALSE), NEWEST_FIRST) { it.toNotification() }

    /** Notifications not removed by the user and not yet seen on the list screen. */
    fun getUnbadgedNotifications(): List<Notification> =
        query(NOTIFICATION_TABLE, UNBADGED, arrayOf(TRUE, FALSE), NEWEST_FIRST) { it.toNotification() }

    /**
     * Runs SELECT COUNT(*) FROM notification WHERE status = ? AND badge = ? with 1 and 0, counting
     * the rows getUnbadgedNotifications lists without reading them.
     */
    fun getUnbadgedNotificationCount(): Int = count(NOTIFICATION_TABLE, UNBADGED, arrayOf(TRUE, FALSE))

    /** Same as [getUnbadgedNotificationCount], for property-style reads. */
    val unbadgedNotificationCount: Int
        /**
         * The JvmName is needed: the getter's default Java name, getUnbadgedNotificationCount,
         * would clash with the function of the same name and signature.
         */
        @JvmName("unbadgedNotificationCount") get() = getUnbadgedNotificationCount()

    /** Writes the read flag together with the badge and upload flags that change with it. */
    fun updateReadState(notification: Notification) = update(notification, ContentValues().apply {
        put(READ, notification.isRead)
        put(BADGE, notification.isBadge)
        put(UPLOAD_STATUS, notification.uploadStatus)
    })

    /**
     * Writes only the badge column, leaving read and upload state as stored.
     */
    fun updateBadge(notification: Notification) =
        update(notification, ContentValues().apply { put(BADGE, notification.isBadge) })

    /**
     * Writes only the status flag; a false status drops the row from getRecentNotifications and
     * the unbadged queries without deleting it.
     */
    fun updateStatus(notification: Notification) =
        update(notification, ContentValues().apply { put(STATUS, notification.isStatus) })

    /**
     * Writes only upload_status; once true, the row leaves getNotificationsPendingUpload.
     */
    fun updateUploadStatus(notification: Notification) =
        update(notification, ContentValues().apply { put(UPLOAD_STATUS, notification.uploadStatus) })

    /**
     * Deletes every notification; clearAllTables keeps them, so this is the only delete here that
     * empties the notification table.
     */
    fun clearNotifications() {
        writableDatabase.delete(NOTIFICATION_TABLE, null, null)
    }

    private fun insert(table: String, values: ContentValues) {
        // REPLACE deletes the conflicting row and inserts a new one with a fresh rowid, so a
        // re-inserted lookup moves to the end of rowid order. The returned row id, or -1, is
        // dropped.
        writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Rows without an id are left alone. */
    private fun update(notification: Notification, values: ContentValues) {
        // A null id returns here without writing, since the WHERE clause needs an id to bind.
        val id = notification.id ?: return
        // Touches at most one row, because id is the primary key.
        writableDatabase.update(NOTIFICATION_TABLE, values, "$ID = ?", arrayOf(id))
    }

    /**
     * Reads all columns of the matching rows, in rowid order unless a caller passes another; use
     * closes the cursor even when a row mapper throws.
     */
    private fun <T> query(
        table: String,
        selection: String? = null,
        args: Array<String>? = null,
        orderBy: String = INSERT_ORDER,
        row: (Cursor) -> T
    ): List<T> = readableDatabase.query(table, null, selection, args, null, null, orderBy).use { cursor ->
        List(cursor.count) {
            // Moving to each position before calling row lets the mapper read just that row;
            // List(cursor.count) fixes the size first, so an empty result gives an empty list.
            cursor.moveToPosition(it)
            row(cursor)
        }
    }

    /**
     * Adds WHERE only when a selection is given; count(ERROR_CODE_TABLE) runs SELECT COUNT(*) FROM
     * error_code with null args. COUNT(*) always yields one row, and its Long is narrowed to Int.
     */
    private fun count(table: String, selection: String? = null, args: Array<String>? = null): Int =
        DatabaseUtils.longForQuery(
            readableDatabase,
            "SELECT COUNT(*) FROM $table" + if (selection == null) "" else " WHERE $selection",
            args
        ).toInt()

    /**
     * A missing id gives an empty list and a NULL column gives a list holding null; firstOrNull
     * returns null in both cases, so the elvis gives an empty string.
     */
    private fun validationText(column: String, id: String): String =
        query(VALIDATION_TABLE, "$ID = ?", arrayOf(id)) { it.text(column) }.firstOrNull() ?: ""

    /**
     * Fills the three columns every lookup table shares; callers add extra columns with apply.
     */
    private fun lookupValues(value: String?, code: String?, domain: String?) = ContentValues().apply {
        put(VALUE, value)
        put(CODE, code)
        put(DOMAIN, domain)
    }

    /**
     * Title and title_gender rows use the same values, genders JSON included; only the target
     * table differs.
     */
    private fun titleValues(title: Title, genders: String) =
        lookupValues(title.value, title.code, title.domain).apply { put(GENDERS, genders) }

    private fun insertGeneric(table: String, item: Generic) =
        insert(table, lookupValues(item.value, item.code, item.domain))

    /**
     * All rows of a lookup table, in rowid order.
     */
    private fun generics(table: String): List<Generic> = query(table) { it.toGeneric() }

    /**
     * First row with the code, or null.
     */
    private fun generic(table: String, code: String): Generic? =
        query(table, BY_CODE, arrayOf(code)) { it.toGeneric() }.firstOrNull()

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent; getString
     * gives null for a NULL value.
     */
    private fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    /**
     * Any nonzero integer reads as true; NULL reads as 0 through getInt, so a missing flag becomes
     * false.
     */
    private fun Cursor.flag(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0

    private fun Cursor.toGeneric() = Generic(text(VALUE), text(CODE), text(DOMAIN))

    private fun Cursor.toHolidayMonth() = HolidayMonth(text(VALUE), text(CODE), text(DOMAIN))

    /**
     * Fills and returns the instance passed in, so one mapper serves Country and its DialCode
     * subtype.
     */
    private fun <T : Country> Cursor.toCountry(country: T): T = country.apply {
        value = text(VALUE)
        dialCode = text(DIAL_CODE)
        code = text(CODE)
        domain = text(DOMAIN)
    }

    /** The stored genders keep the server shape, whose value is an object holding the English text. */
    private fun Cursor.toTitle() = Title().also { title ->
        title.value = text(VALUE)
        title.code = text(CODE)
        title.domain = text(DOMAIN)
        // A NULL genders column leaves genders null; otherwise Gson parses the list with
        // GENDER_LIST, and each entry keeps code and titleCode while its value takes only valueEn.
        title.genders = text(GENDERS)?.let { Gson().fromJson<List<GenderResponse>>(it, GENDER_LIST) }?.map {
            Gender().apply {
                value = it.value.valueEn
                code = it.code
                titleCode = it.titleCode
            }
        }
    }

    private fun Cursor.toNotification() = Notification().also {
        // The index is looked up once because it is used twice below.
        val created = getColumnIndexOrThrow(CREATED_DATE)
        it.id = text(ID)
        it.templateId = text(TEMPLATE_ID)
        it.title = text(TITLE)
        it.link = text(LINK)
        it.webUrl = text(WEB_URL)
        it.description = text(DESCRIPTION)
        it.imageUrl = text(IMAGE_URL)
        // isNull comes first because getLong on NULL returns 0, which would give a Date at time
        // zero instead of null.
        it.createdDate = if (isNull(created)) null else Date(getLong(created))
        it.deliveryId = text(DELIVERY_ID)
        it.isStatus = flag(STATUS)
        it.isBadge = flag(BADGE)
        it.isRead = flag(READ)
        it.uploadStatus = flag(UPLOAD_STATUS)
    }

    companion object {
        private const val DATABASE_NAME = "local.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade, which drops and rebuilds every
         * table.
         */
        private const val DATABASE_VERSION = 1

        /**
         * Each table name must also appear in SCHEMA, or it is never created or dropped.
         */
        private const val ERROR_CODE_TABLE = "error_code"
        private const val VALIDATION_TABLE = "validation_message"
        private const val COUNTRY_TABLE = "country"
        private const val TITLE_TABLE = "title"
        private const val TITLE_GENDER_TABLE = "title_gender"
        private const val CLUB_TABLE = "club"
        private const val INDUSTRY_TABLE = "industry"
        private const val SPONSORSHIP_TABLE = "sponsorship"
        private const val RELATIONSHIP_TABLE = "relationship"
        private const val PREFERRED_SEAT_TABLE = "preferred_seat"
        private const val PREFERRED_MEAL_TABLE = "preferred_meal"
        private const val LANGUAGE_TABLE = "language"
        private const val NATIONALITY_TABLE = "nationality"
        private const val MONTHLY_INCOME_TABLE = "monthly_income"
        private const val HOLIDAY_MONTH_TABLE = "holiday_month"
        private const val HOLIDAY_PREFERENCE_TABLE = "holiday_preference"
        private const val NOTIFICATION_TABLE = "notification"

        /**
         * Column names; one name can serve several tables, as id does in validation_message and
         * notification.
         */
        private const val ERROR_CODE = "error_code"
        private const val MESSAGE = "message"
        private const val ERROR = "error"
        private const val STATUS_CODE = "status_code"
        private const val ID = "id"
        private const val PRIMARY_MESSAGE = "primary_message"
        private const val SECONDARY_MESSAGE = "secondary_message"
        private const val VALUE = "value"
        private const val CODE = "code"
        private const val DOMAIN = "domain"
        private const val DIAL_CODE = "dial_code"
        private const val GENDERS = "genders"
        private const val URL = "url"
        private const val TEMPLATE_ID = "template_id"
        private const val TITLE = "title"
        private const val LINK = "link"
        private const val WEB_URL = "web_url"
        private const val DESCRIPTION = "description"
        private const val IMAGE_URL = "image_url"
        private const val CREATED_DATE = "created_date"
        private const val DELIVERY_ID = "delivery_id"
        private const val STATUS = "status"
        private const val BADGE = "badge"
        private const val READ = "is_read"
        private const val UPLOAD_STATUS = "upload_status"

        /**
         * Selection args are strings; the INTEGER affinity of the flag columns turns '1' and '0'
         * into numbers, so they match the stored 1 and 0.
         */
        private const val TRUE = "1"
        private const val FALSE = "0"
        private const val BY_CODE = "$CODE = ?"
        /**
         * Bound with TRUE then FALSE: kept by the user and not yet badged.
         */
        private const val UNBADGED = "$STATUS = ? AND $BADGE = ?"
        /**
         * rowid follows insertion, so unsorted lists keep the order in which rows were last
         * written.
         */
        private const val INSERT_ORDER = "rowid"
        /**
         * SQLite sorts NULL lowest, so rows without a created date come last in DESC order.
         */
        private const val NEWEST_FIRST = "$CREATED_DATE DESC"
        /**
         * code is the primary key of each lookup table, which is what lets insert replace a
         * repeated code.
         */
        private const val LOOKUP = "$CODE TEXT PRIMARY KEY, $VALUE TEXT, $DOMAIN TEXT"

        /**
         * Maps each table to its column list; onCreate and onUpgrade walk it in the order written.
         */
        private val SCHEMA = mapOf(
            ERROR_CODE_TABLE to "$ERROR_CODE TEXT PRIMARY KEY, $MESSAGE TEXT, $ERROR TEXT, $STATUS_CODE INTEGER",
            VALIDATION_TABLE to "$ID TEXT PRIMARY KEY, $PRIMARY_MESSAGE TEXT, $SECONDARY_MESSAGE TEXT",
            COUNTRY_TABLE to "$LOOKUP, $DIAL_CODE TEXT",
            TITLE_TABLE to "$LOOKUP, $GENDERS TEXT",
            TITLE_GENDER_TABLE to "$LOOKUP, $GENDERS TEXT",
            CLUB_TABLE to LOOKUP,
            INDUSTRY_TABLE to LOOKUP,
            SPONSORSHIP_TABLE to LOOKUP,
            RELATIONSHIP_TABLE to LOOKUP,
            PREFERRED_SEAT_TABLE to LOOKUP,
            PREFERRED_MEAL_TABLE to LOOKUP,
            LANGUAGE_TABLE to LOOKUP,
            NATIONALITY_TABLE to LOOKUP,
            MONTHLY_INCOME_TABLE to "$VALUE TEXT PRIMARY KEY, $CODE TEXT, $DOMAIN TEXT",
            HOLIDAY_MONTH_TABLE to LOOKUP,
            HOLIDAY_PREFERENCE_TABLE to "$LOOKUP, $URL TEXT",
            NOTIFICATION_TABLE to "$ID TEXT PRIMARY KEY, $TEMPLATE_ID TEXT, $TITLE TEXT, $LINK TEXT, " +
                "$WEB_URL TEXT, $DESCRIPTION TEXT, $IMAGE_URL TEXT, $CREATED_DATE INTEGER, $DELIVERY_ID TEXT, " +
                "$STATUS INTEGER, $BADGE INTEGER, $READ INTEGER, $UPLOAD_STATUS INTEGER"
        )

        /**
         * The TypeToken keeps the List element type that erasure would drop, so Gson builds
         * GenderResponse objects rather than maps.
         */
        private val GENDER_LIST = object : TypeToken<List<GenderResponse>>() {}.type

        /**
         * Volatile makes a fully built instance visible to other threads before they skip the
         * lock.
         */
        @Volatile
        private var instance: LocalDatabase? = null

        /**
         * JvmStatic lets Java call LocalDatabase.getInstance(context) without going through
         * Companion.
         */
        @JvmStatic
        fun getInstance(context: Context): LocalDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two helpers; applicationContext keeps the singleton from holding an
                // Activity.
                instance ?: LocalDatabase(context.applicationContext).also { instance = it }
            }
    }
}
