/*
 * Lets Moxy fill the presenter field of GamesFeedFragment. One binder, tagged "presenter", gets a
 * presenter from the fragment's providePresenter and writes the instance Moxy hands back into the
 * fragment's presenter property.
 */
package org.melvorix.feed.linelive.presentation.games

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// generated, do not modify.
public class `GamesFeedFragment$$PresentersBinder` : PresenterBinder<GamesFeedFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in GamesFeedFragment>> =
        mutableListOf<PresenterField<in GamesFeedFragment>>(PresenterFieldBinder())

    inner class PresenterFieldBinder : PresenterField<GamesFeedFragment>("presenter", null, GamesFeedPresenter::class.java) {
        override fun bind(target: GamesFeedFragment, presenter: MvpPresenter<*>) {
            // If the instance is of any class but GamesFeedPresenter, this cast throws
            // ClassCastException.
            target.presenter = presenter as GamesFeedPresenter
        }

        override fun providePresenter(delegateTarget: GamesFeedFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
