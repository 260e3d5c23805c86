package app.analytics

import com.belbezo.guest.android.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbezo.guest.android.data.model.response.home.Offer
import com.belbezo.guest.android.data.model.response.home.getLatLng
import com.belbezo.guest.android.data.model.response.home.getThumbImageUrl
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Draws an offer as a bitmap map marker. The marker is created only after the thumbnail has loaded
 * or fallen back to the placeholder.
 */
class OfferMarker @JvmOverloads constructor(
    context: Context?,
    private val offer: Offer,
    private val map: GoogleMap,
    private val clickListener: OfferClickListener,
    private var showAll: Boolean = false) {

    private lateinit var view: View
    private var style = MarkerStyle.IMAGE

    private var marker: Marker? = null

    private lateinit var layoutContent: RelativeLayout
    private lateinit var ivIcon: RoundedImageView
    private lateinit var tvTitle: TextView

    private val inflater: LayoutInflater = LayoutInflater.from(context)


    init {
        inflateView()
    }

    /**
     * The view is never attached to a window, so it must be measured and laid out by hand before
     * drawing. Its size follows the content.
     */
    private fun renderToBitmap(): Bitmap {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.measuredWidth, view.measuredHeight);
        view.buildDrawingCache();
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap);
        canvas.drawColor(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);

        // Draw the background drawable, then the view itself
        view.background?.draw(canvas)
        view.draw(canvas)
        return bitmap;
    }

    private fun inflateView() {
        view = inflater.inflate(R.layout.view_marker_title, null)

        layoutContent = view.findViewById(R.id.layout_content)
        ivIcon = view.findViewById(R.id.icon)
        tvTitle = view.findViewById(R.id.title)

        tvTitle.setText(offer.offerTitle)
        val imageUrl = offer.getThumbImageUrl()

        // The image loads asynchronously. Every outcome ends in updateVisibility, which creates
        // the marker the first time.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            ImageLoader.getInstance().loadImage(imageUrl, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View?) {}

                override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
                    ivIcon.setImageResource(R.drawable.img_placeholder_big)
                    updateVisibility()
                }

                override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                    ivIcon.setImageBitmap(loadedImage)
                    updateVisibility()

                }

                override fun onLoadingCancelled(imageUri: String, view: View?) {
                    ivIcon.setImageResource(R.drawable.img_placeholder_big)
                    updateVisibility()
                }
            })
        } else {
            ivIcon.setImageResource(R.drawable.img_placeholder_big)
            updateVisibility()
        }
    }

    private fun updateMarker() {
        if (marker == null) {
            // An offer without a LatLng throws here. The tag lets marker clicks be mapped back to
            // this offer.
            marker = map.addMarker(MarkerOptions().position(offer.getLatLng()!!).icon((BitmapDescriptorFactory.fromBitmap(renderToBitmap()))))
            if (marker!!.tag == null)
                marker!!.tag = offer
        } else {
            try {
                // A failing icon update is printed and not rethrown, so a later visibility change
                // can still try again.
                marker!!.setIcon((BitmapDescriptorFactory.fromBitmap(renderToBitmap())))
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
        // IMAGE hangs from its bottom centre. IMAGE_TEXT hangs from a point 77.6% across its
        // bottom edge.
        if (style == MarkerStyle.IMAGE) {
            marker!!.setAnchor(0.5f, 1.0f)
        } else {
            marker!!.setAnchor(0.776f, 1.0f)
        }
    }

    private fun updateVisibility() {
        if (showAll) {
            layoutContent.visibility = View.VISIBLE
            ivIcon.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
        } else
            if (map.cameraPosition.zoom >= 14f) {
                layoutContent.visibility = View.VISIBLE
                ivIcon.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
            } else {
                layoutContent.visibility = View.VISIBLE
                ivIcon.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
            }
        // The marker shows a snapshot of the view, so every visibility change must re-render the
        // bitmap.
        updateMarker()
    }

    /**
     * With showAll, every call reports a click. Otherwise the first selection of this offer
     * expands it, a second one reports a click, and selecting another offer collapses it.
     */
    fun onOfferChanged(offerId: String) {
        if (showAll) {
            clickListener.onOfferClick(offer)
        } else if (offerId.equals(offer.offerId)) {

            if (style == MarkerStyle.IMAGE_TEXT) {
                clickListener.onOfferClick(offer)
            } else {
                style = MarkerStyle.IMAGE_TEXT
                // This sets visibility directly, skipping the zoom check, so the title shows even
                // when zoomed out.
                layoutContent.visibility = View.VISIBLE
                ivIcon.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
                updateMarker()
            }

        } else if (style == MarkerStyle.IMAGE_TEXT) {
            showImage()
        }

    }

    fun showText() {
        // The guard avoids re-rendering when the style is unchanged.
        if (style != MarkerStyle.IMAGE_TEXT) {
            style = MarkerStyle.IMAGE_TEXT
            updateVisibility()
        }
    }

    fun showImage() {
        if (style != MarkerStyle.IMAGE) {
            style = MarkerStyle.IMAGE
            updateVisibility()
        }
    }

    public interface OfferClickListener {
        fun onOfferClick(offer: Offer)
    }


    enum class MarkerStyle {
        IMAGE, IMAGE_TEXT
    }
}
