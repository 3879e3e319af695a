package org.melvorix.ui_common.moxy.presenters

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * A [BaseMoxyPresenter] whose errors go through the app's [ErrorHandler], and which can also tie
 * a subscription to the attached view: what [disposeOnDetach] gets ends when the view detaches.
 */
open class BasePresenter<View : BaseNewView>(
    private val errorHandler: ErrorHandler,
) : BaseMoxyPresenter<View>() {

    private val detachDisposable = CompositeDisposable()

    fun getDetachDisposable(): CompositeDisposable = detachDisposable

    fun disposeOnDetach(disposable: Disposable) {
        detachDisposable.add(disposable)
    }

    @JvmName("disposeOnDetachExtension")
    fun Disposable.disposeOnDetach() {
        detachDisposable.add(this)
    }

    override fun handleError(throwable: Throwable) {
        handleError(throwable) { viewState.onError(it) }
    }

    open fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) {
        errorHandler.handleError(throwable, errorCallback)
    }

    override fun detachView(view: View) {
        detachDisposable.clear()
        super.detachView(view)
    }
}
