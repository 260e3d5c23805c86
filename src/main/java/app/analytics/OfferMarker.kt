package app.analytics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.offer.OfferDetailsResponse
import com.belbezo.guest.android.data.model.response.offer.getLatLng
import com.belbezo.guest.android.data.model.response.offer.getThumbImageUrl
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Owns one map marker for one offer. Its icon is a bitmap drawn from an inflated layout and is
 * redrawn each time the visibility or the display mode changes.
 */
class OfferMarker(
    context: Context?,
    private val offer: OfferDetailsResponse,
    private val googleMap: GoogleMap,
    private val clickListener: OfferClickListener,
    private var selected: Boolean
) {

    private var marker: Marker? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    enum class DisplayMode {
        IMAGE,
        IMAGE_TEXT
    }

    private lateinit var view: View
    private lateinit var layoutContent: RelativeLayout
    private lateinit var icon: RoundedImageView
    private lateinit var title: TextView

    private var displayMode = DisplayMode.IMAGE

    interface OfferClickListener {
        fun onOfferClicked(offerResponse: OfferDetailsResponse?)
    }

    init {
        initViews()
    }

    private fun initViews() {

        // Inflated with a null parent because this view is never attached to a window. It is only
        // measured and drawn into a bitmap by captureView.
        view = inflater.inflate(R.layout.view_offer_map_marker_image_on, null)

        layoutContent = view.findViewById(R.id.layout_content)
        icon = view.findViewById(R.id.card_view_icon)
        title = view.findViewById(R.id.textview_title)

        title.text = offer.offerTitle

        val imageUrl = offer.getThumbImageUrl()

        // Every branch ends in updateVisibility, and that call is what first adds the marker. So
        // the marker appears only once the image load completes, fails or is cancelled.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            ImageLoader.getInstance().loadImage(imageUrl, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View?) {}

                override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {
                    icon.setImageResource(R.drawable.ic_placeholder_travel)
                    updateVisibility()
                }

                override fun onLoadingCancelled(imageUri: String, view: View?) {
                    icon.setImageResource(R.drawable.ic_placeholder_travel)
                    updateVisibility()
                }

                override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                    icon.setImageBitmap(loadedImage)
                    updateVisibility()
                }
            })
        } else {
            icon.setImageResource(R.drawable.ic_placeholder_travel)
            updateVisibility()
        }
    }

    // Renders the inflated marker layout into a bitmap usable as a map marker icon.
    private fun captureView(): Bitmap {

        // The view has no parent, so it has to be measured and laid out by hand. Unspecified specs
        // let it take its natural size, which then sets the bitmap size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()

        val returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(returnedBitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)

        val bgDrawable = view.background

        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        }

        view.draw(canvas)

        return returnedBitmap
    }

    private fun updateMarker() {
        if (marker == null) {
            val markerOption = MarkerOptions()
            // Throws if the offer has no location, because a marker cannot be added without a
            // position.
            val position = offer.getLatLng()!!
            marker = googleMap.addMarker(markerOption
                .position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(captureView())))

            // The offer is stored as the marker tag once, when the marker is created.
            if (marker!!.tag == null) {
                marker!!.tag = offer
            }
        } else {
            try {
                // Any failure while replacing the icon is only logged, and the marker keeps its
                // previous icon.
                marker!!.setIcon(BitmapDescriptorFactory.fromBitmap(captureView()))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The anchor x value is a fraction of the bitmap width. At 0.5 the image-only icon is
        // centred on the position, and at 0.776 the wider IMAGE_TEXT icon is shifted left. y = 1
        // keeps the bottom edge on the point.
        if (displayMode == DisplayMode.IMAGE) {
            marker!!.setAnchor(0.5f, 1f)
        } else {
            marker!!.setAnchor(0.776f, 1f)
        }
    }

    private fun updateVisibility() {
        // A selected marker always shows its title. For other markers the zoom is read only when
        // this runs, so zooming alone does not redraw them.
        if (selected) {
            layoutContent.visibility = View.VISIBLE
            icon.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
        } else {

            // The title is only shown when the map is zoomed in far enough.
            if (googleMap.cameraPosition.zoom >= 14f) {
                layoutContent.visibility = View.VISIBLE
                icon.visibility = View.VISIBLE
                title.visibility = View.VISIBLE
            } else {
                layoutContent.visibility = View.VISIBLE
                icon.visibility = View.VISIBLE
                title.visibility = View.GONE
            }
        }

        updateMarker()
    }

    /**
     * For an unselected marker, the first call with this offer's id expands it to IMAGE_TEXT and
     * the second reports the click. A call with any other id collapses it. A selected marker
     * reports every call, whatever the id.
     */
    fun onOfferSelected(offerId: String) {
        if (selected) {
            clickListener.onOfferClicked(offer)
        } else {

            if (offerId == offer.offerId) {

                if (displayMode == DisplayMode.IMAGE_TEXT) {
                    clickListener.onOfferClicked(offer)
                } else {
                    // Expanding shows the title without checking the zoom level.
                    displayMode = DisplayMode.IMAGE_TEXT

                    layoutContent.visibility = View.VISIBLE
                    icon.visibility = View.VISIBLE
                    title.visibility = View.VISIBLE

                    updateMarker()
                }
            } else {
                if (displayMode == DisplayMode.IMAGE_TEXT) {
                    showImageOnly()
                }
            }
        }
    }

    fun showImageOnly() {
        // Returns early in IMAGE mode so the bitmap is not redrawn.
        if (displayMode != DisplayMode.IMAGE) {
            displayMode = DisplayMode.IMAGE
            updateVisibility()
        }
    }
}
