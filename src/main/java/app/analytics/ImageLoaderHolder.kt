package app.analytics

import com.nostra13.universalimageloader.core.ImageLoader

/** A second image loader beside ImageLoader.getInstance(); App sets it up with the SVG decoder. */
object ImageLoaderHolder {

    @get:JvmName("imageLoader")
    val imageLoader: ImageLoader? = object : ImageLoader() {}

    fun getImageLoader(): ImageLoader? = imageLoader
}
