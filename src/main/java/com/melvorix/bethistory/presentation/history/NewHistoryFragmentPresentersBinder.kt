/*
 * Tells Moxy how to create and inject the fragment's two presenters, the history presenter and the
 * history menu presenter. Each PresenterField has the fragment build its presenter through a
 * factory method. It then writes the presenter Moxy supplies back into the matching fragment
 * property. getPresenterFields hands both fields to Moxy, history presenter first.
 */
package com.melvorix.bethistory.presentation.history

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NewHistoryFragment$$PresentersBinder` : PresenterBinder<NewHistoryFragment>() {

    class PresenterField2 : PresenterField<NewHistoryFragment>(
        "presenter", null, NewHistoryPresenter::class.java) {
        override fun bind(view: NewHistoryFragment, presenter: MvpPresenter<*>) {
            // This cast holds only while providePresenter for this field returns a
            // NewHistoryPresenter.
            view.presenter = presenter as NewHistoryPresenter
        }

        override fun providePresenter(view: NewHistoryFragment): MvpPresenter<*> = view.createPresenter()
    }

    class MenuPresenterField : PresenterField<NewHistoryFragment>(
        "menuPresenter", null, HistoryMenuPresenter::class.java) {
        override fun bind(view: NewHistoryFragment, presenter: MvpPresenter<*>) {
            view.menuPresenter = presenter as HistoryMenuPresenter
        }

        override fun providePresenter(view: NewHistoryFragment): MvpPresenter<*> = view.createMenuPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in NewHistoryFragment>> {
        val list: MutableList<PresenterField<in NewHistoryFragment>> = ArrayList(2)
        list.add(PresenterField2())
        list.add(MenuPresenterField())
        return list
    }
}
