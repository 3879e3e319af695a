/*
 * Component for the rules web page: built through Factory from RulesWebDependencies and used to
 * inject RulesWebActivity.
 */
package com.garretia.feature.info.rules.di

import com.garretia.feature.info.rules.presentation.RulesWebActivity
import dagger.Component

@Component(dependencies = [RulesWebDependencies::class])
interface RulesWebComponent {

    fun inject(activity: RulesWebActivity)

    @Component.Factory
    interface Factory {
        fun create(dependencies: RulesWebDependencies): RulesWebComponent
    }
}
