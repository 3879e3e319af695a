/*
 * Lets Moxy find and fill the fragment's presenters: it lists this fragment's own presenter field
 * ahead of those from the BaseOldGameCasinoFragment binder, and for this field asks the fragment
 * to create the presenter, then stores it in rockPaperScissorsPresenter.
 */
package com.melvorix.onexgames.features.rockpaperscissors

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.rockpaperscissors.presenters.RockPaperScissorsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RockPaperScissorsFragment$$PresentersBinder` : PresenterBinder<RockPaperScissorsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RockPaperScissorsFragment>> =
        ArrayList<PresenterField<in RockPaperScissorsFragment>>(1).apply {
            add(PresenterFieldBinding())
            // Base fields come after this one, and the list grows past its starting capacity of
            // one.
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<RockPaperScissorsFragment>("rockPaperScissorsPresenter", null, RockPaperScissorsPresenter::class.java) {

        override fun bind(target: RockPaperScissorsFragment, presenter: MvpPresenter<*>) {
            target.rockPaperScissorsPresenter = presenter as RockPaperScissorsPresenter
        }

        override fun providePresenter(fragment: RockPaperScissorsFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
