package rxutils

import android.util.Log
import io.reactivex.Observable
import io.reactivex.Single
import rx.applySchedulers

/** Work off the main thread, results on it: what a view model's subscriptions take by default. */
fun <T> Observable<T>.applyDefaults(): Observable<T> = applySchedulers()

fun <T> Single<T>.applyDefaults(): Single<T> = applySchedulers()

/**
 * Tries again up to [count] times, except on the [exceptions] retrying can't mend; the error that
 * ends the tries is logged under [tag].
 */
fun <T> Single<T>.retry(tag: String, count: Int, exceptions: List<Class<out Throwable>>): Single<T> =
    retry(count.toLong()) { error -> exceptions.none { it.isInstance(error) } }
        .doOnError { Log.w(tag, it) }

fun <T> Observable<T>.retry(tag: String, count: Int, exceptions: List<Class<out Throwable>>): Observable<T> =
    retry(count.toLong()) { error -> exceptions.none { it.isInstance(error) } }
        .doOnError { Log.w(tag, it) }

/** [show] is told true while the request runs and false once it ends, however it ends. */
fun <T> Single<T>.withLoadingIndicator(show: (Boolean) -> Unit): Single<T> =
    doOnSubscribe { show(true) }.doFinally { show(false) }
