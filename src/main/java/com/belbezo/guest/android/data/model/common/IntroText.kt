/*
 * Title and message text pair used as an element of Intro.introTexts.
 */
package com.belbezo.guest.android.data.model.common

class IntroText {
    var message: String? = null
    var title: String? = null
}
