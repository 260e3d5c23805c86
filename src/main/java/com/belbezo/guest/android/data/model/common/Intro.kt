/*
 * Intro entry with a fixed integer id, an image string and a list of IntroText items.
 */
package com.belbezo.guest.android.data.model.common

class Intro(val id: Int) {
    var image: String? = null
    var introTexts: List<IntroText>? = null
}
