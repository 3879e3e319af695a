/*
 * Lets Moxy bind the tab's single presenter field.
 */
package org.melvorix.password.restore.child.email

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy's binder for the tab: the presenter comes from its @ProvidePresenter method. */
class `RestoreByEmailChildFragment$$PresentersBinder` : PresenterBinder<RestoreByEmailChildFragment>() {

    override fun getPresenterFields(): List<PresenterField<in RestoreByEmailChildFragment>> = listOf(Field())

    /**
     * The field is tagged "presenter", with a null presenter id, and holds a
     * RestoreByEmailPresenter.
     */
    inner class Field : PresenterField<RestoreByEmailChildFragment>("presenter", null, RestoreByEmailPresenter::class.java) {

        override fun bind(target: RestoreByEmailChildFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RestoreByEmailPresenter
        }

        // Moxy calls this only when it has no stored presenter for the tab.
        override fun providePresenter(delegated: RestoreByEmailChildFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
