package rxextensions

import io.reactivex.Observable
import io.reactivex.Single
import rx.applyObservableSchedulers
import rx.applySingleSchedulers

/** The app's schedulers ([rx.applySchedulers]) for callers that wrap a stream instead of chaining. */
object RxUtils {

    fun <T> applyObservableSchedulers(observable: Observable<T>): Observable<T> = observable.applyObservableSchedulers()

    fun <T> applySingleSchedulers(single: Single<T>): Single<T> = single.applySingleSchedulers()
}
