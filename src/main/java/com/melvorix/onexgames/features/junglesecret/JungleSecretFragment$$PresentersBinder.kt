/*
 * Tells Moxy how to make and inject this fragment's presenter. One field builds a
 * JungleSecretPresenter through the fragment's provideJungleSecretPresenter and assigns it to the
 * fragment's presenter property, and the base fragment binder's fields follow it in the list.
 */
package com.melvorix.onexgames.features.junglesecret

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.junglesecret.presenters.JungleSecretPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `JungleSecretFragment$$PresentersBinder` : PresenterBinder<JungleSecretFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in JungleSecretFragment>> =
        ArrayList<PresenterField<in JungleSecretFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<JungleSecretFragment>("presenter", null, JungleSecretPresenter::class.java) {

        override fun bind(target: JungleSecretFragment, presenter: MvpPresenter<*>) {
            // The presenter handed in must be a JungleSecretPresenter, or this cast throws
            // ClassCastException.
            target.presenter = presenter as JungleSecretPresenter
        }

        override fun providePresenter(fragment: JungleSecretFragment): MvpPresenter<*> = fragment.provideJungleSecretPresenter()
    }
}
