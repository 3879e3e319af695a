/*
 * Tells Moxy which presenter fields WildFruitsFragment has, and how to create and assign each one.
 * The fragment's own wildFruitsPresenter comes first, followed by the fields of the base casino
 * fragment's binder, so base-class presenters are bound too.
 */
package com.melvorix.onexgames.features.wildfruits

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.wildfruits.presenters.WildFruitsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `WildFruitsFragment$$PresentersBinder` : PresenterBinder<WildFruitsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in WildFruitsFragment>> {
        val presenters = arrayListOf<PresenterField<in WildFruitsFragment>>()
        presenters.add(WildFruitsPresenterField())
        presenters.addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().getPresenterFields())
        return presenters
    }

    inner class WildFruitsPresenterField :
        PresenterField<WildFruitsFragment>("wildFruitsPresenter", null, WildFruitsPresenter::class.java) {

        override fun bind(fragment: WildFruitsFragment, presenter: MvpPresenter<*>) {
            fragment.wildFruitsPresenter = presenter as WildFruitsPresenter
        }

        override fun providePresenter(fragment: WildFruitsFragment): MvpPresenter<*> =
            fragment.provideWildFruitsPresenter()

    }
}
