package extensions

import android.util.Log
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Resubscribes up to [retryCount] times, [delaySec] seconds apart, before the error goes on;
 * [from] names the caller in the log of each retry.
 */
fun <T> Single<T>.retryWithDelay(from: String, retryCount: Int, delaySec: Long): Single<T> =
    retryWhen { errors ->
        errors.zipWith(1..retryCount + 1) { error, attempt -> error to attempt }
            .flatMap { (error, attempt) ->
                if (attempt > retryCount) {
                    Flowable.error(error)
                } else {
                    Log.w(from, "retry $attempt", error)
                    Flowable.timer(delaySec, TimeUnit.SECONDS)
                }
            }
    }
