/*
 * Tells Moxy which presenters PandoraSlotsFragment holds. The list starts with the field for
 * pandoraSlotsPresenter and then adds the fields reported by BaseOldGameCasinoFragment's binder.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexgames.features.common.activities.base.`BaseOldGameCasinoFragment$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PandoraSlotsFragment$$PresentersBinder` : PresenterBinder<PandoraSlotsFragment>() {

  override fun getPresenterFields(): List<PresenterField<in PandoraSlotsFragment>> {
    val fields = ArrayList<PresenterField<in PandoraSlotsFragment>>(1)

    val pandoraSlotsPresenterField = PandoraSlotsPresenterField()
    fields.add(pandoraSlotsPresenterField)

    // The base fields come after this class's own field, so the list grows past its initial
    // capacity of 1.
    fields.addAll(`BaseOldGameCasinoFragment$$PresentersBinder`().presenterFields)

    return fields
  }

  inner class PandoraSlotsPresenterField : PresenterField<PandoraSlotsFragment>(
      "pandoraSlotsPresenter",
      null,
      PandoraSlotsPresenter::class.java
  ) {
    override fun bind(fragment: PandoraSlotsFragment, presenter: MvpPresenter<*>) {
      // The cast throws if a presenter of any other type is handed over.
      fragment.pandoraSlotsPresenter = presenter as PandoraSlotsPresenter
    }

    override fun providePresenter(fragment: PandoraSlotsFragment): MvpPresenter<*> {
      // Creating the presenter is left entirely to the fragment's providePresenter.
      return fragment.providePresenter()
    }
  }

}
