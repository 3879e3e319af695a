package com.garretia.feature.info.rules.di

/** Implemented by the Application, which builds a [RulesComponent] for each rules screen. */
interface RulesComponentProvider {
    fun rulesComponent(args: RulesComponentArgs): RulesComponent
}
