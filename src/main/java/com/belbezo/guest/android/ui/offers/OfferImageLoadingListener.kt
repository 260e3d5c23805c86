/*
 * Ties an offer row's skeleton placeholder to image loading: the skeleton shows when loading
 * starts, and the real layout returns when loading completes, fails or is cancelled.
 */
package com.belbezo.guest.android.ui.offers

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Holds one row's holder, so each bind creates a new listener for that row.
 */
class OfferImageLoadingListener(private val holder: OffersAdapter.OfferViewHolder) : ImageLoadingListener {
    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        holder.skeletonLayout.showOriginal()
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        holder.skeletonLayout.showOriginal()
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        holder.skeletonLayout.showOriginal()
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        holder.skeletonLayout.showSkeleton()
    }
}
