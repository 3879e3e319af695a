package org.melvorix.ui_common.moxy.presenters

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * Presenter whose subscriptions end with it: whatever is handed to [disposeOnDestroy] is disposed
 * when Moxy destroys the presenter, not when a view detaches.
 */
open class BaseMoxyPresenter<View : BaseNewView> : MvpPresenter<View>() {

    private val destroyDisposable = CompositeDisposable()

    fun getDestroyDisposable(): CompositeDisposable = destroyDisposable

    fun disposeOnDestroy(disposable: Disposable) {
        destroyDisposable.add(disposable)
    }

    @JvmName("disposeOnDestroyExtension")
    fun Disposable.disposeOnDestroy() {
        destroyDisposable.add(this)
    }

    open fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
        viewState.onError(throwable)
    }

    override fun onDestroy() {
        destroyDisposable.dispose()
        super.onDestroy()
    }
}
