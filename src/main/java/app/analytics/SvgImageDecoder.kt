/*
 * Lets Universal Image Loader decode SVG images. decode opens the image stream through the
 * configured downloader and starts a worker thread that parses and rasterises the SVG. It then
 * joins that thread, so the caller stays blocked until the result is ready. renderSvg passes the
 * bitmap back through a shared Ref holder, and the holder stays empty when parsing fails.
 */
package app.analytics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.nostra13.universalimageloader.core.decode.ImageDecoder
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo

import java.io.InputStream

import kotlin.jvm.internal.Ref

class SvgImageDecoder : ImageDecoder {

    /**
     * Writes into resultBitmap instead of returning a value, so the thread lambda in decode can
     * hand its result back. On an SVGParseException it returns early and leaves the holder unset.
     */
    private fun renderSvg(inputStream: InputStream, resultBitmap: Ref.ObjectRef<Bitmap>) {

        val svg: SVG
        val picture: Picture

        try {
            svg = SVG.getFromInputStream(inputStream)
        } catch (e: SVGParseException) {
            e.printStackTrace()
            return
        }

        picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        // The bitmap size is the rendered picture's intrinsic size. Bitmap.createBitmap throws
        // IllegalArgumentException if either dimension is not positive.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        // The SVG is drawn directly onto the new bitmap. The PictureDrawable is used only to read
        // the size.
        svg.renderToCanvas(Canvas(bitmap))

        resultBitmap.element = bitmap
    }

    override fun decode(imageDecodingInfo: ImageDecodingInfo): Bitmap? {
        val resultBitmap = Ref.ObjectRef<Bitmap>()
        val imageStream = imageDecodingInfo.downloader.getStream(imageDecodingInfo.imageUri, imageDecodingInfo.extraForDownloader)
        // Render on a separate thread and wait for the result; stays null if parsing failed
        val job = Thread {
            imageStream.use { renderSvg(it, resultBitmap) }
        }
        job.start()
        // join waits for the worker, so the read of resultBitmap below happens after renderSvg has
        // finished. use has closed the stream by then.
        job.join()
        return resultBitmap.element
    }
}
