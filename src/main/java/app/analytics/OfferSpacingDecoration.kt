/*
 * Adds horizontal spacing to each item of a RecyclerView: every child gets an 8dp inset on its
 * left and right, so neighbouring items end up 16dp apart.
 */
package app.analytics

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OfferSpacingDecoration : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin = TextUtils2.dpToPx(parent.context, 16f).toInt()
         // toInt drops any fractional part of the converted pixel value.
         val marginHalf = TextUtils2.dpToPx(parent.context, 8f).toInt()
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = marginHalf
            outRect.right = marginHalf
        } else {
            outRect.left = marginHalf
            outRect.right = marginHalf
        }
    }
}
