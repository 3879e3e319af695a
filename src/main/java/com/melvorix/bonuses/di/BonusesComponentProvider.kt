package com.melvorix.bonuses.di

/** Implemented by the Application, which makes the component from its dependencies. */
interface BonusesComponentProvider {

    fun bonusesComponent(): BonusesComponent
}
