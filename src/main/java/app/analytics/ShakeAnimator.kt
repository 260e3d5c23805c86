/*
 * Shakes a view sideways by animating translationX, then snaps it back to zero.
 */
package app.analytics

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class ShakeAnimator(view: View?) {

    /**
     * A repeat count of 3 gives four 30 ms passes that reverse direction each time, -15 to 15 and
     * back twice, ending at -15.
     */
    private val shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", -15f, 15f).apply {
        duration = 30
        repeatCount = 3
        interpolator = LinearInterpolator()
        repeatMode = ValueAnimator.REVERSE
    }

    private val resetAnimator = ObjectAnimator.ofFloat(view, "translationX", -15f, 0f).apply {
        duration = 1
    }

    fun playShake() {
        AnimatorSet().apply {
            // The reset starts when the shake ends, moving the view from -15 to 0 in 1 ms.
            play(shakeAnimator).before(resetAnimator)
            start()
        }
    }

    companion object
}
