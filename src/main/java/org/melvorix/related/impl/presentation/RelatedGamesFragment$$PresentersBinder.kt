/*
 * Tells the Moxy library which presenter properties of RelatedGamesFragment it has to fill.
 * getPresenterFields returns one descriptor for each of the two presenters. Each descriptor asks
 * the fragment for a new presenter through the fragment's @ProvidePresenter method, then casts the
 * result and writes it into the matching property.
 */
package org.melvorix.related.impl.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.related.impl.presentation.presenter.RelatedGamesPresenter
import java.util.ArrayList

class `RelatedGamesFragment$$PresentersBinder` : PresenterBinder<RelatedGamesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RelatedGamesFragment>> {
        // The capacity of 2 matches the two descriptors added below, so the list never has to
        // grow.
        return ArrayList<PresenterField<in RelatedGamesFragment>>(2).apply {
            add(MakeBetRequestPresenterField())
            add(RelatedGamesPresenterField())
        }
    }

    inner class MakeBetRequestPresenterField :
        PresenterField<RelatedGamesFragment>("makeBetRequestPresenter", null, MakeBetRequestPresenter::class.java) {

        override fun bind(target: RelatedGamesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this descriptor registers MakeBetRequestPresenter as its
            // class. A presenter of any other type would throw ClassCastException here.
            target.makeBetRequestPresenter = presenter as MakeBetRequestPresenter
        }

        override fun providePresenter(target: RelatedGamesFragment): MvpPresenter<*> {
            return target.provideMakeBetRequestPresenter()
        }
    }

    inner class RelatedGamesPresenterField :
        PresenterField<RelatedGamesFragment>("presenter", null, RelatedGamesPresenter::class.java) {

        override fun bind(target: RelatedGamesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RelatedGamesPresenter
        }

        override fun providePresenter(target: RelatedGamesFragment): MvpPresenter<*> {
            // Creation goes through the fragment so that the presenter is built by the fragment's
            // injected factory.
            return target.providePresenter()
        }
    }
}
