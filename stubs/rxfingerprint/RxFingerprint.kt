/*
 * Stand-in for com.mtramin:rxfingerprint (RxFingerprint, not served by the registry): the one call
 * the app makes. It stands for a device without fingerprint hardware, so authentication fails at
 * once the way the library reports that case.
 */
package com.mtramin.rxfingerprint

import android.content.Context
import com.mtramin.rxfingerprint.data.FingerprintAuthenticationResult
import com.mtramin.rxfingerprint.data.FingerprintUnavailableException
import io.reactivex.Observable

object RxFingerprint {

    @JvmStatic
    fun authenticate(context: Context): Observable<FingerprintAuthenticationResult> =
        Observable.error(FingerprintUnavailableException("Fingerprint authentication is not available on this device"))
}
