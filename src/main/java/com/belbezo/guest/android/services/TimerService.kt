/*
 * Each start command asks the App's background change listener, if one is set, to retry. Binding
 * is not supported, and the start mode returned is whatever the base Service returns.
 */
package com.belbezo.guest.android.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.belbezo.guest.android.App

class TimerService : Service() {
    private var app: App? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            app = application as App
            val listener = app?.getBackgroundChangeListener()
            listener?.onRetry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
