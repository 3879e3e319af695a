/*
 * Gives Moxy the presenter bindings for LuckyWheelFragment: its own presenter field first, then
 * all the fields from the base casino fragment's binder.
 */
package com.melvorix.onexgames.features.luckywheel

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.luckywheel.presenters.LuckyWheelPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `LuckyWheelFragment$$PresentersBinder` : PresenterBinder<LuckyWheelFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in LuckyWheelFragment>> =
        ArrayList<PresenterField<in LuckyWheelFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<LuckyWheelFragment>("presenter", null, LuckyWheelPresenter::class.java) {

        override fun bind(target: LuckyWheelFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being a LuckyWheelPresenter, the class named in
            // this binding's constructor.
            target.presenter = presenter as LuckyWheelPresenter
        }

        /**
         * Unlike the lucky card binder, which calls createPresenter, this binding asks the
         * fragment's providePresenter.
         */
        override fun providePresenter(fragment: LuckyWheelFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
