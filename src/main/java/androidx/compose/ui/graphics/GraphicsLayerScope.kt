/*
 * Declares the mutable layer properties (scale, alpha, translation, rotation, shadow, camera
 * distance, shape and clipping) that a caller assigns to describe how a graphics layer is
 * transformed and drawn, with Density mixed in for unit conversion.
 */
package androidx.compose.ui.graphics

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

interface GraphicsLayerScope : Density {
    var scaleX: Float

    var scaleY: Float

    var alpha: Float

    var translationX: Float

    var translationY: Float

    var shadowElevation: Float

    var rotationX: Float

    var rotationY: Float

    var rotationZ: Float

    var cameraDistance: Float

    var transformOrigin: TransformOrigin

    var shape: Shape

    var clip: Boolean

    /**
     * These four properties have default accessors that return a fixed value and discard any
     * assignment, so an implementation must override them before a set value can be read back.
     */
    var ambientShadowColor: Color
        get() = Color.Unspecified
        set(value) {}

    var spotShadowColor: Color
        get() = Color.Unspecified
        set(value) {}

    var compositingStrategy: CompositingStrategy
        get() = CompositingStrategy.Auto
        set(value) {}

    var renderEffect: RenderEffect?
        get() = null
        set(value) {}

    val size: Size
        /**
         * The [Size] of the graphics layer that is being transformed.
         */
        get() = Size.Unspecified
}
