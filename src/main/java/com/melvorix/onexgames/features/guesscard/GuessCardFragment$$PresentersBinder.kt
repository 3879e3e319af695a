/*
 * Tells Moxy how the guess the card fragment gets its presenter: one binding for the fragment's
 * own gcpresenter field, followed by every binding that the base old game casino fragment's binder
 * lists.
 */
package com.melvorix.onexgames.features.guesscard

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import com.melvorix.onexgames.features.guesscard.presenters.GuessCardPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `GuessCardFragment$$PresentersBinder` : PresenterBinder<GuessCardFragment>() {

    /**
     * The fragment's own binding comes first and the base ones are appended after it, so the list
     * grows past its capacity of one.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in GuessCardFragment>> =
        ArrayList<PresenterField<in GuessCardFragment>>(1).apply {
            add(PresenterFieldBinding())
            addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)
        }

    inner class PresenterFieldBinding :
        PresenterField<GuessCardFragment>("gcpresenter", null, GuessCardPresenter::class.java) {

        override fun bind(target: GuessCardFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this binding declares GuessCardPresenter as its presenter
            // class.
            target.gcpresenter = presenter as GuessCardPresenter
        }

        override fun providePresenter(fragment: GuessCardFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
