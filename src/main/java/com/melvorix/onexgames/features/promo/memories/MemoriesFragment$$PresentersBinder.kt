/*
 * Lets Moxy create MemoriesFragment's presenter through providePresenter and set it into
 * memoriesPresenter. Unlike the other binders here, it adds no fields from a base binder.
 */
package com.melvorix.onexgames.features.promo.memories

import com.melvorix.onexgames.features.promo.memories.presenters.MemoriesPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MemoriesFragment$$PresentersBinder` : PresenterBinder<MemoriesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MemoriesFragment>> =
        mutableListOf(MemoriesPresenterField())

    /**
     * It is a nested class rather than an inner one, so it can be made without a binder instance.
     */
    class MemoriesPresenterField : PresenterField<MemoriesFragment>("memoriesPresenter", null, MemoriesPresenter::class.java) {
        override fun bind(target: MemoriesFragment, presenter: MvpPresenter<*>) {
            target.memoriesPresenter = presenter as MemoriesPresenter
        }

        override fun providePresenter(delegated: MemoriesFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
