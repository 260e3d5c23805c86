/*
 * Finishes a notification whose picture is loaded asynchronously by Universal Image Loader. The
 * caller hands over an already configured builder, and the manager and id to post it under. On
 * success the bitmap becomes both the large icon and the expanded big-picture. On failure or
 * cancel the text falls back to the expanded message.
 */
package com.belbezo.guest.android.services

import android.app.NotificationManager
import android.graphics.Bitmap
import android.view.View
import androidx.core.app.NotificationCompat
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class NotificationImageListener(private val builder: NotificationCompat.Builder, private val message: String?, private val manager: NotificationManager, private val notificationId: Int) : ImageLoadingListener {
    /**
     * Nothing is posted when loading starts; the notification only appears once one of the three
     * outcomes below fires.
     */
    override fun onLoadingStarted(imageUri: String?, view: View?) {}

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        manager.notify(notificationId, builder.build())
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        // The same bitmap serves as the collapsed icon and the expanded picture.
        builder.setLargeIcon(loadedImage)
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(loadedImage))
        manager.notify(notificationId, builder.build())
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        manager.notify(notificationId, builder.build())
    }
}
