package rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** Tells [showLoading] true when the work starts and false when it ends, whichever way it ends. */
fun <T> Single<T>.withLoading(showLoading: (Boolean) -> Unit): Single<T> =
    doOnSubscribe { showLoading(true) }.doFinally { showLoading(false) }

fun <T> Observable<T>.withLoading(showLoading: (Boolean) -> Unit): Observable<T> =
    doOnSubscribe { showLoading(true) }.doFinally { showLoading(false) }

fun Completable.withLoading(showLoading: (Boolean) -> Unit): Completable =
    doOnSubscribe { showLoading(true) }.doFinally { showLoading(false) }
