/*
 * Tells the Moxy library how to create HotDiceFragment's presenters and attach them to it. The
 * list holds the fragment's own HotDicePresenter field first and then every field that the base
 * fragment's binder reports. Moxy calls providePresenter to build each presenter and bind to
 * assign it.
 */
package com.melvorix.onexgames.features.hotdice

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.hotdice.presenters.HotDicePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HotDiceFragment$$PresentersBinder` : PresenterBinder<HotDiceFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in HotDiceFragment>> {
        val presenters: MutableList<PresenterField<in HotDiceFragment>> = ArrayList(1)
        presenters.add(HotDicePresenterField())
        // Adding the base binder's fields keeps the presenters declared in the parent fragment
        // bound as well.
        presenters.addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        return presenters
    }

    inner class HotDicePresenterField: PresenterField<HotDiceFragment>(
            "presenter",
            null,
            HotDicePresenter::class.java
    ) {

        override fun bind(target: HotDiceFragment, presenter: MvpPresenter<*>?) {
            // The presenter is cast to HotDicePresenter, the class this field was registered with.
            target.presenter = presenter as HotDicePresenter
        }

        override fun providePresenter(delegateTarget: HotDiceFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }

    }

}
