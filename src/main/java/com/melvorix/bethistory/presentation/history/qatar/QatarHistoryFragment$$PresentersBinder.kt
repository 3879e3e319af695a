/*
 * Tells Moxy how to create and attach the two presenters of QatarHistoryFragment.
 * getPresenterFields returns one field object per presenter. Each field's providePresenter asks
 * the fragment to build its presenter, and bind stores the presenter Moxy hands back into the
 * matching lateinit property of the fragment. bind casts to the concrete presenter class, so a
 * presenter of any other type would throw ClassCastException.
 */
package com.melvorix.bethistory.presentation.history.qatar

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `QatarHistoryFragment$$PresentersBinder` : PresenterBinder<QatarHistoryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in QatarHistoryFragment>> {
        // The capacity of 2 matches the two fields added below, and the list is returned in the
        // order they are added.
        val presenters = ArrayList<PresenterField<in QatarHistoryFragment>>(2)
        presenters += QatarHistoryPresenterField()
        presenters += MenuPresenterField()
        return presenters
    }

    /**
     * The string argument is the name of the fragment property that bind assigns.
     */
    inner class QatarHistoryPresenterField : PresenterField<QatarHistoryFragment>(
    "presenter", null,
    QatarHistoryPresenter::class.java) {
        override fun bind(target: QatarHistoryFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as QatarHistoryPresenter
        }

        override fun providePresenter(delegateTarget: QatarHistoryFragment): MvpPresenter<*> =
        delegateTarget.providePresenter()
    }

    inner class MenuPresenterField : PresenterField<QatarHistoryFragment>(
    "menuPresenter", null,
    HistoryMenuPresenter::class.java) {
        override fun bind(target: QatarHistoryFragment, presenter: MvpPresenter<*>) {
            target.menuPresenter = presenter as HistoryMenuPresenter
        }

        override fun providePresenter(delegateTarget: QatarHistoryFragment): MvpPresenter<*> =
        delegateTarget.provideMenuPresenter()
    }
}
