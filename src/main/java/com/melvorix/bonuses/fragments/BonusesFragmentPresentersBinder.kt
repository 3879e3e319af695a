package com.melvorix.bonuses.fragments

import com.melvorix.bonuses.presenters.BonusesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Creates BonusesPresenter through the fragment's providePresenter and assigns it to the field
 * named presenter. That name string must match the fragment's field.
 */
class `BonusesFragment$$PresentersBinder` : PresenterBinder<BonusesFragment>() {

    /**
     * Returns the presenter fields of [BonusesFragment].
     * Always returns list with size of 1.
     */
    override fun getPresenterFields(): List<PresenterField<in BonusesFragment>> = listOf(
        PresenterFieldBinding()
    )

    /**
     * Field 'presenter' of presenter type 'BonusesPresenter'.
     * This class is used to bind [BonusesPresenter] to field `presenter` of [BonusesFragment].
     */
    inner class PresenterFieldBinding :
        PresenterField<BonusesFragment>(
            "presenter", null,
            BonusesPresenter::class.java
        ) {
        override fun bind(
            target: BonusesFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because this field is declared with BonusesPresenter::class.java.
            target.presenter = presenter as BonusesPresenter
        }

        override fun providePresenter(delegateTarget: BonusesFragment): MvpPresenter<*> =
            delegateTarget.providePresenter()
    }
}
