/*
 * The component is built from BetConstructorDependencies through Factory and injects the
 * simple-bet fragment. That fragment is given a presenter factory that takes the router only when
 * the presenter is made.
 */
package jw0

import org.melvorix.feature.betconstructor.presentation.presenter.BetConstructorSimpleBetPresenter
import org.melvorix.feature.betconstructor.presentation.ui.fragment.BetConstructorSimpleBetFragment
import org.melvorix.ui_common.router.Router

interface BetConstructorComponent {

    fun inject(fragment: BetConstructorSimpleBetFragment)

    fun interface Factory {
        fun create(dependencies: BetConstructorDependencies): BetConstructorComponent
    }

    /**
     * The router is supplied by the caller at that point, because it is not among the
     * dependencies.
     */
    fun interface BetConstructorSimpleBetPresenterFactory {
        fun create(router: Router): BetConstructorSimpleBetPresenter
    }
}
