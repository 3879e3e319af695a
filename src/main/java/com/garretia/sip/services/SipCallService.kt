/*
 * Ends the SIP call through the injected SipPresenter and stops the service when the network drops
 * or when the service is started with ACTION_STOP. onCreate injects before it registers the
 * connectivity receiver, and onDestroy unregisters that receiver.
 */
package com.garretia.sip.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.IBinder
import com.garretia.sip.presentation.SipPresenter
import com.garretia.sip.di.SipComponentProvider
import javax.inject.Inject
import org.melvorix.ui_common.utils.NetworkConnectionUtil

/**
 * Class that stands to work with SIP in the background.
 * Received presenter of call SIP inside, that processes Network Connection
 * and phone calls through presenter
 */

class SipCallService : Service() {

    @Inject
    lateinit var sipPresenter: SipPresenter

    override fun onCreate() {
        super.onCreate()
        (application as SipComponentProvider).sipComponent().inject(this)
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        unregisterReceiver(connectivityReceiver)
        super.onDestroy()
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Connectivity broadcasts arrive for changes in either direction, so availability is
            // checked again and only a lost network ends the call.
            if (!NetworkConnectionUtil(this@SipCallService).isNetworkAvailable()) {
                sipPresenter.endCall()
                stopSelf()
            }
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent has no action, so it skips this branch and the service keeps running.
        if (ACTION_STOP == intent?.action) {
            sipPresenter.endCall()
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        const val ACTION_STOP = "com.garretia.sip.services.SipCallService.STOP_CALL"
    }
}
