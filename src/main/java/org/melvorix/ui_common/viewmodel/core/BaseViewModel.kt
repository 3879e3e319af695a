package org.melvorix.ui_common.viewmodel.core

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A screen's view model whose Rx subscriptions end with it, as its coroutines do. */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    /** The subscriptions that end with the view model, for a delegate that replaces one of them. */
    protected fun destroyDisposable(): CompositeDisposable = disposables

    fun Disposable.disposeOnCleared() {
        disposables.add(this)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
