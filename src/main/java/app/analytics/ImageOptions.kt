/*
 * Four Universal Image Loader display configurations that share one setup and differ only in
 * placeholder image. Every one caches on disk and in memory, decodes to the shared RGB_565 config
 * and applies EXIF orientation. The first two show logo_50x50 for an empty URI or a failed load,
 * and the last two show logo_50x50_alt.
 */
package app.analytics

import android.graphics.Bitmap

import com.belbezo.guest.android.R
import com.nostra13.universalimageloader.core.DisplayImageOptions

object ImageOptions {
    /**
     * RGB_565 stores two bytes per pixel and has no alpha channel, so transparent areas of loaded
     * images are not kept.
     */
    private val config = Bitmap.Config.RGB_565

    // Default options for image loading
    val defaultOptions: DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .bitmapConfig(config)
        .showImageForEmptyUri(R.drawable.logo_50x50)
        .showImageOnFail(R.drawable.logo_50x50)
        .considerExifParams(true)
        .build()

    /**
     * Same settings as defaultOptions, so either one gives the same result.
     */
    val secondaryOptions: DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .bitmapConfig(config)
        .showImageForEmptyUri(R.drawable.logo_50x50)
        .showImageOnFail(R.drawable.logo_50x50)
        .considerExifParams(true)
        .build()

    /**
     * Only the empty-URI and failure placeholders differ from defaultOptions.
     */
    val altOptions: DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .bitmapConfig(config)
        .showImageForEmptyUri(R.drawable.logo_50x50_alt)
        .showImageOnFail(R.drawable.logo_50x50_alt)
        .considerExifParams(true)
        .build()

    private val altSecondaryOptions: DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .bitmapConfig(config)
        .showImageForEmptyUri(R.drawable.logo_50x50_alt)
        .showImageOnFail(R.drawable.logo_50x50_alt)
        .considerExifParams(true)
        .build()
}
