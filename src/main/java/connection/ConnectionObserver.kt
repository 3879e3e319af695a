package connection

import io.reactivex.Observable

/** Whether the device can reach the network now, and each change of it: screens reload on return. */
interface ConnectionObserver {
    fun connectionStateObservable(): Observable<Boolean>
}
