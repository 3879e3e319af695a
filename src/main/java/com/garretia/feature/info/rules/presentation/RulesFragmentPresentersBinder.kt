/*
 * Tells Moxy the fragment has one presenter field. providePresenter asks createPresenter for a new
 * instance, and bind writes the instance Moxy holds into the fragment's presenter property.
 */
package com.garretia.feature.info.rules.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RulesFragment$$PresentersBinder` : PresenterBinder<RulesFragment>() {
	inner class PresenterFieldBinder : PresenterField<RulesFragment>(
		"presenter",
		null,
		RulesPresenter::class.java
	) {
		override fun bind(target: RulesFragment, presenter: MvpPresenter<*>) {
			target.presenter = presenter as RulesPresenter
		}

		override fun providePresenter(target: RulesFragment): MvpPresenter<*> =
			target.createPresenter()
	}

	/**
	 * The list holds a single binder, so presenter is the only field Moxy fills.
	 */
	override fun getPresenterFields(): MutableList<PresenterField<in RulesFragment>> =
		mutableListOf(PresenterFieldBinder())
}
