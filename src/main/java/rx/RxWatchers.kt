package rx

import io.reactivex.Single

/** [watcher] is told true as the request starts and false as it ends, however it ends: a progress view. */
fun <T> Single<T>.setStartTerminateWatcher(watcher: (Boolean) -> Unit): Single<T> = withLoading(watcher)
