package rx

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.melvorix.ui_common.utils.LogManager
import org.reactivestreams.Publisher

private const val DEFAULT_RETRY_DELAY_SECONDS = 1L

/**
 * Resubscribes up to [count] times after a failure, waiting [delaySeconds] before each attempt.
 * Errors of a class in [noRetryExceptions] (or a subclass) fail at once: retrying cannot mend
 * them (an expired session, say). [tag] names the caller in the log.
 */
fun <T> Single<T>.retrySingleWithDelay(
    tag: String,
    count: Int,
    delaySeconds: Long = DEFAULT_RETRY_DELAY_SECONDS,
    noRetryExceptions: List<Class<out Throwable>> = emptyList(),
): Single<T> = retryWhen(retryHandler(tag, count, delaySeconds, noRetryExceptions))

/** The [Completable] form of [retrySingleWithDelay]. */
fun Completable.retryCompletableWithDelay(
    tag: String,
    count: Int,
    delaySeconds: Long = DEFAULT_RETRY_DELAY_SECONDS,
    noRetryExceptions: List<Class<out Throwable>> = emptyList(),
): Completable = retryWhen(retryHandler(tag, count, delaySeconds, noRetryExceptions))

/**
 * The [Observable] form, for a stream that should come back for as long as it is watched: it
 * resubscribes after every failure, [delay] seconds later, but for the classes in
 * [notRetryExceptions].
 */
fun <T> Observable<T>.retryWithDelay(
    tag: String,
    delay: Long = DEFAULT_RETRY_DELAY_SECONDS,
    notRetryExceptions: List<Class<out Throwable>> = emptyList(),
): Observable<T> = toFlowable(BackpressureStrategy.BUFFER)
    .retryWhen(retryHandler(tag, Int.MAX_VALUE, delay, notRetryExceptions))
    .toObservable()

private fun retryHandler(
    tag: String,
    count: Int,
    delaySeconds: Long,
    noRetryExceptions: List<Class<out Throwable>>,
): Function<Flowable<Throwable>, Publisher<Long>> = Function { errors ->
    // retryWhen calls this once per subscription, so each subscriber gets its own count.
    var attempt = 0
    errors.flatMap { error ->
        attempt++
        if (attempt > count || noRetryExceptions.any { it.isInstance(error) }) {
            Flowable.error(error)
        } else {
            LogManager.log("$tag: retry $attempt of $count after ${error.javaClass.simpleName}: ${error.message}")
            Flowable.timer(delaySeconds, TimeUnit.SECONDS)
        }
    }
}
