package app.ui.base

/** The window style of screens without their own: the coloured status bar with dark icons. */
fun applyWindowStyle(activity: BaseActivity) {
    activity.changeSystemStatusBarColor()
}
