package org.melvorix.feed.linelive.presentation.utils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import rx.applySchedulers

/**
 * A presenter that follows the feed's filter while its view is shown: what [subscribe] starts
 * reaches the view on the main thread and ends when the view detaches.
 */
interface SearchQueryHandler {

    fun getDestroyDisposables(): CompositeDisposable

    fun getDetachDisposables(): CompositeDisposable

    fun <T : Any> subscribe(observable: Observable<T>, onNext: (T) -> Unit) {
        getDetachDisposables().add(observable.applySchedulers().subscribe(onNext, Throwable::printStackTrace))
    }
}
