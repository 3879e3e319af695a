package rx

import io.reactivex.Observable
import io.reactivex.Single

/** A load that waits on its source (a download), run off the main thread and delivered on it. */
fun <T> load(source: Single<T>): Observable<T> = source.applySchedulers().toObservable()
