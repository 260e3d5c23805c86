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
import com.belbezo.guest.android.data.model.response.offer.OfferDetailsResponse
import com.belbezo.guest.android.data.model.response.offer.getLatLng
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
 *
 * The offers map makes its markers from a home Offer (view_marker_title). The offer detail makes
 * its one marker from the OfferDetailsResponse (view_offer_map_marker_image_on); that marker carries
 * the response as its tag and reports it through onOfferClicked.
 */
class OfferMarker private constructor(
    context: Context?,
    private val offer: Offer,
    private val map: GoogleMap,
    private val clickListener: OfferClickListener,
    private var showAll: Boolean,
    private val offerResponse: OfferDetailsResponse?) {

    @JvmOverloads constructor(
        context: Context?,
        offer: Offer,
        map: GoogleMap,
        clickListener: OfferClickListener,
        showAll: Boolean = false) : this(context, offer, map, clickListener, showAll, null)

    /**
     * A selected marker always shows its title and reports every tap. Title, thumbnail, position
     * and id are read from the response as its own getThumbImageUrl and getLatLng read them.
     */
    constructor(
        context: Context?,
        offer: OfferDetailsResponse,
        googleMap: GoogleMap,
        clickListener: OfferClickListener,
        selected: Boolean) : this(context, Offer(
            offer.featured,
            offer.getLatLng()?.latitude.toString(),
            offer.getLatLng()?.longitude.toString(),
            offer.merchant?.merchantImages,
            offer.offerId ?: "",
            offer.offerShortDescription ?: "",
            offer.offerTitle ?: "",
            offer.type), googleMap, clickListener, selected, offer)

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
        if (offerResponse == null) {
            view = inflater.inflate(R.layout.view_marker_title, null)

            layoutContent = view.findViewById(R.id.layout_content)
            ivIcon = view.findViewById(R.id.icon)
            tvTitle = view.findViewById(R.id.title)
        } else {
            // Inflated with a null parent because this view is never attached to a window. It is
            // only measured and drawn into a bitmap by renderToBitmap.
            view = inflater.inflate(R.layout.view_offer_map_marker_image_on, null)

            layoutContent = view.findViewById(R.id.layout_content)
            ivIcon = view.findViewById(R.id.card_view_icon)
            tvTitle = view.findViewById(R.id.textview_title)
        }
        val placeholder = if (offerResponse == null) R.drawable.img_placeholder_big else R.drawable.ic_placeholder_travel

        tvTitle.setText(offer.offerTitle)
        val imageUrl = offer.getThumbImageUrl()

        // The image loads asynchronously. Every outcome ends in updateVisibility, which creates
        // the marker the first time.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            ImageLoader.getInstance().loadImage(imageUrl, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View?) {}

                override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
                    ivIcon.setImageResource(placeholder)
                    updateVisibility()
                }

                override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                    ivIcon.setImageBitmap(loadedImage)
                    updateVisibility()

                }

                override fun onLoadingCancelled(imageUri: String, view: View?) {
                    ivIcon.setImageResource(placeholder)
                    updateVisibility()
                }
            })
        } else {
            ivIcon.setImageResource(placeholder)
            updateVisibility()
        }
    }

    private fun updateMarker() {
        if (marker == null) {
            // An offer without a LatLng throws here. The tag lets marker clicks be mapped back to
            // this offer.
            marker = map.addMarker(MarkerOptions().position(offer.getLatLng()!!).icon((BitmapDescriptorFactory.fromBitmap(renderToBitmap()))))
            if (marker!!.tag == null)
                marker!!.tag = offerResponse ?: offer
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

    /**
     * The offer detail's marker: for an unselected marker, the first call with this offer's id
     * expands it to IMAGE_TEXT and the second reports the click. A call with any other id collapses
     * it. A selected marker reports every call, whatever the id.
     */
    fun onOfferSelected(offerId: String) {
        if (showAll) {
            clickListener.onOfferClicked(offerResponse)
        } else {

            if (offerId == offer.offerId) {

                if (style == MarkerStyle.IMAGE_TEXT) {
                    clickListener.onOfferClicked(offerResponse)
                } else {
                    // Expanding shows the title without checking the zoom level.
                    style = MarkerStyle.IMAGE_TEXT

                    layoutContent.visibility = View.VISIBLE
                    ivIcon.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE

                    updateMarker()
                }
            } else {
                if (style == MarkerStyle.IMAGE_TEXT) {
                    showImageOnly()
                }
            }
        }
    }

    fun showImageOnly() {
        // Returns early in IMAGE mode so the bitmap is not redrawn.
        showImage()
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

    /**
     * The offers map hears onOfferClick, the offer detail onOfferClicked; each screen overrides the
     * one its markers report.
     */
    public interface OfferClickListener {
        fun onOfferClick(offer: Offer?) {}

        fun onOfferClicked(offerResponse: OfferDetailsResponse?) {}
    }


    enum class MarkerStyle {
        IMAGE, IMAGE_TEXT
    }
}
