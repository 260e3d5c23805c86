/*
 * Wraps a Lottie animation view in a RelativeLayout: init inflates the layout into this view, sets
 * the animation's image folder and loads the preloader composition from assets, then on load sets
 * it and calls q(true) and s(). setVisibility resets progress to 0 and calls s() when shown, calls
 * h() otherwise, then applies the visibility.
 */
package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.belbezo.etihadguest.eyg.android.R;

public class ProgressBar extends RelativeLayout {
    private LottieAnimationView animationView;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout to this view, so findViewById below
        // searches it.
        View view = inflate(getContext(), R.layout.layout_progress_view, this);
        animationView = view.findViewById(R.id.animationView);
        animationView.setImageAssetsFolder("animations/preloader/images");
        LottieComposition.Factory.fromAssetFileName(getContext(), "animations/preloader/data.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // With a null composition nothing is set, and q and s are not called.
                if (composition == null) return;
                animationView.setComposition(composition);
                animationView.q(true);
                animationView.s();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            animationView.setProgress(0f);
            animationView.s();
        } else {
            animationView.h();
        }
        super.setVisibility(visibility);
    }
}
