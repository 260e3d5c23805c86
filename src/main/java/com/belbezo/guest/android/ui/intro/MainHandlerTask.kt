/*
 * Runs a Runnable on the Android main thread each time a Timer fires this task.
 */
package com.belbezo.guest.android.ui.intro

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

class MainHandlerTask(private val runnable: Runnable) : TimerTask()
{
    override fun run()
    {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
