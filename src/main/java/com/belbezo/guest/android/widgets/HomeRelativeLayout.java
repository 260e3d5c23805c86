/*
 * Measures as a RelativeLayout whose height is forced to the smaller of the offered width and
 * height, so it is never taller than it is wide; if that comes out as 0, as with a height spec of
 * size 0, it falls back to 280 dp.
 */
package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.analytics.TextUtils2;

public class HomeRelativeLayout extends RelativeLayout {

    public HomeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 1080 and height 1920 give an exact height of 1080.
        height = Math.min(height, width);
        if ( height == 0)
        {
            height = (int)TextUtils2.INSTANCE.dpToPx(getContext(), 280);
        }
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
