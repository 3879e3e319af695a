/*
 * Tells Moxy how to create and attach PersonalDataFragment's presenter: the single field entry,
 * tagged "presenter", gets its instance from the fragment's providePresenter and binds it by
 * assigning the fragment's presenter property.
 */
package org.melvorix.personal

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PersonalDataFragment$$PresentersBinder` : PresenterBinder<PersonalDataFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PersonalDataFragment>> {
        val presenterFields = ArrayList<PresenterField<in PersonalDataFragment>>(1)
        presenterFields.add(PersonalDataPresenterField())
        return presenterFields
    }


    inner class PersonalDataPresenterField : PresenterField<PersonalDataFragment>(
        "presenter",
        null,
        PersonalDataPresenter::class.java
    ) {

        override fun bind(target: PersonalDataFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field is declared with PersonalDataPresenter's class.
            target.presenter = presenter as PersonalDataPresenter
        }

        override fun providePresenter(target: PersonalDataFragment): MvpPresenter<*> =
            target.providePresenter()

    }
}
