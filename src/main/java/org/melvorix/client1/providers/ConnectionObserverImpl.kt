/*
 * Turns the system's default-network callbacks into an Rx stream of connected or not. Each
 * subscriber gets its own callback, registered after the current state is sent and unregistered on
 * dispose; distinctUntilChanged drops repeats, so only real changes reach the subscriber.
 */
package org.melvorix.client1.providers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import connection.ConnectionObserver
import io.reactivex.Observable

/** Emits the state at once, then on each change of the default network. */
class ConnectionObserverImpl(context: Context) : ConnectionObserver {

    private val manager = context.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = manager.activeNetworkInfo?.isConnected == true

    override fun connectionStateObservable(): Observable<Boolean> =
        Observable.create<Boolean> { emitter ->
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = emitter.onNext(true)
                // Losing the default network need not mean no connection, so the state is read
                // again instead of sending false.
                override fun onLost(network: Network) = emitter.onNext(isConnected())
            }
            emitter.onNext(isConnected())
            manager.registerDefaultNetworkCallback(callback)
            emitter.setCancellable { manager.unregisterNetworkCallback(callback) }
        }.distinctUntilChanged()
}
