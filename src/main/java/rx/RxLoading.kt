package rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Tells [setLoading] when the work starts and when it ends, however it ends (success, error or
 * the subscriber leaving), so that a screen's progress never stays up.
 */
fun <T> Single<T>.trackLoading(setLoading: (Boolean) -> Unit): Single<T> =
    doOnSubscribe { setLoading(true) }.doFinally { setLoading(false) }

fun <T> Observable<T>.trackLoading(setLoading: (Boolean) -> Unit): Observable<T> =
    doOnSubscribe { setLoading(true) }.doFinally { setLoading(false) }

fun Completable.trackLoading(setLoading: (Boolean) -> Unit): Completable =
    doOnSubscribe { setLoading(true) }.doFinally { setLoading(false) }
