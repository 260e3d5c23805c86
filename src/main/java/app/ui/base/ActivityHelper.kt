package app.ui.base

/** The activity base that pages talk to, under the name pages use. */
typealias ActivityHelper = BaseActivity
