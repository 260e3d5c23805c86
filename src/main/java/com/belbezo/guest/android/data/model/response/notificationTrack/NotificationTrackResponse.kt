/*
 * Lets Gson parse a top-level JSON array of NotificationTrackItem objects directly into one named
 * list type.
 */
package com.belbezo.guest.android.data.model.response.notificationTrack

import java.util.ArrayList

class NotificationTrackResponse : ArrayList<NotificationTrackItem>()
