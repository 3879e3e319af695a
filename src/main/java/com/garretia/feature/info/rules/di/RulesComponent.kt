package com.garretia.feature.info.rules.di

import androidx.activity.result.ActivityResultRegistry
import com.garretia.feature.info.rules.presentation.RulesFragment
import com.garretia.feature.info.rules.presentation.RulesPresenter
import dagger.Component
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.router.Router

/** One rules screen's component: it carries the screen's [RulesComponentArgs]. */
@Component(dependencies = [RulesDependencies::class])
interface RulesComponent {

    fun inject(fragment: RulesFragment)

    /** The presenter is made by its screen, which alone knows the router it navigates with. */
    fun interface Factory {
        fun create(router: Router): RulesPresenter
    }

    /** The photo picker belongs to one activity's result registry. */
    fun interface PhotoResultFactory {
        fun create(registry: ActivityResultRegistry): PhotoResultLifecycleObserver
    }
}
