/*
 * Lets Moxy fill the presenter field of FeedsLineLiveFragment. The one field binder asks the
 * fragment for a presenter through its providePresenter, then writes the instance Moxy hands back
 * into the fragment's presenter property.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// generated, do not modify.
public class `FeedsLineLiveFragment$$PresentersBinder` : PresenterBinder<FeedsLineLiveFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FeedsLineLiveFragment>> =
        mutableListOf<PresenterField<in FeedsLineLiveFragment>>(PresenterFieldBinder())

    inner class PresenterFieldBinder : PresenterField<FeedsLineLiveFragment>("presenter", null, FeedsLineLivePresenter::class.java) {
        override fun bind(target: FeedsLineLiveFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the instance is not a FeedsLineLivePresenter.
            target.presenter = presenter as FeedsLineLivePresenter
        }

        override fun providePresenter(delegateTarget: FeedsLineLiveFragment): MvpPresenter<*> = delegateTarget.providePresenter()
    }
}
