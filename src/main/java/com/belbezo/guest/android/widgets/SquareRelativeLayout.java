package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Our RelativeLayout that will be always equivalent to a neat square.
 */

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int mResolvedWidth;

        // An exact width wins, then an exact height, else the smaller of the two
        if (specModeWidth == MeasureSpec.EXACTLY && specSizeWidth > 0) {
            // A zero exact width falls through to the height check.
            mResolvedWidth = specSizeWidth;
        }
        else if (specModeHeight == MeasureSpec.EXACTLY && specSizeHeight > 0) {
            mResolvedWidth = specSizeHeight;
        }
        else {
            // An UNSPECIFIED size of 0 wins here, so AT_MOST 300 against UNSPECIFIED 0 gives a 0
            // square.
            mResolvedWidth = specSizeWidth < specSizeHeight ? specSizeWidth : specSizeHeight;
        }

        // We finally set the view's width and height
        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(mResolvedWidth, MeasureSpec.EXACTLY);
        // Both dimensions get the same EXACTLY spec, so children are laid out inside the square.
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }
}
