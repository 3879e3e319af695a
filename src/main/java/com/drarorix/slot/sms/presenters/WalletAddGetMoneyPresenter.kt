/*
 * When the first view attaches, the user's profile is loaded on the io scheduler and mapped off
 * the main thread to a phone state. An activation type of NONE gives NEED_ACTIVATION and anything
 * else gives UNKNOWN. The view then shows the wallet dialog with that state; a failed load shows
 * it with NEED_ACTIVATION.
 */
package com.drarorix.slot.sms.presenters

import com.drarorix.slot.sms.views.WalletAddGetMoneyView
import com.melvorix.onexuser.data.models.user.UserActivationType
import com.melvorix.onexuser.data.models.user.UserPhoneState
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import moxy.MvpPresenter

/** Money moves to and from a game's wallet only for a user who has confirmed a contact. */
@InjectViewState
class WalletAddGetMoneyPresenter(private val profileInteractor: ProfileInteractor) : MvpPresenter<WalletAddGetMoneyView>() {

    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    private var loading: Disposable? = null

    override fun onFirstViewAttach() {
        loading = profileInteractor.getProfile(false)
            .map { if (it.activationType == UserActivationType.NONE) UserPhoneState.NEED_ACTIVATION else UserPhoneState.UNKNOWN }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.showWalletDialog(it) }, { viewState.showWalletDialog(UserPhoneState.NEED_ACTIVATION) })
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }
}
