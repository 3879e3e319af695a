/*
 * Drives the bonuses screen. It loads the list when the first view attaches and remembers which
 * bonus was tapped. On confirmation it refuses that bonus on the server and then loads the list
 * again. Every subscription is disposed when the presenter is destroyed.
 */
package com.melvorix.bonuses.presenters

import bonusmodels.Bonus
import com.melvorix.bonuses.R
import com.melvorix.bonuses.views.BonusesView
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import moxy.InjectViewState
import org.melvorix.domain.bonuses.interactors.BonusesInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers

/**
 * The user's bonuses; a tapped bonus is refused once the user confirms, and the list is then
 * loaded again without it.
 */
@InjectViewState
class BonusesPresenter @AssistedInject constructor(
    private val interactor: BonusesInteractor,
    private val lottieConfigurator: LottieConfigurator,
    @Assisted private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<BonusesView>(errorHandler) {

    /**
     * Set by onOpenBonusClicked and read by refuseBonus; while it is still null, refuseBonus does
     * nothing.
     */
    private var chosenBonus: Bonus? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadBonuses()
    }

    private fun loadBonuses() {
        // Progress shows on subscribe and hides on success and error alike. An empty list selects
        // the no-bonuses state, and a failure goes to handleError with a block that shows the
        // error empty view.
        interactor.getBonuses()
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress() }
            .doOnEvent { _, _ -> viewState.hideProgress() }
            .subscribe({ bonuses ->
                if (bonuses.isEmpty()) viewState.showEmptyBonuses() else viewState.showBonuses(bonuses)
            }, { error ->
                handleError(error) {
                    viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
                }
            })
            .disposeOnDestroy()
    }

    fun onOpenBonusClicked(bonus: Bonus) {
        chosenBonus = bonus
        viewState.showRefuseBonusDialog()
    }

    fun refuseBonus() {
        val bonus = chosenBonus ?: return
        // On success progress is not hidden here, because loadBonuses shows it again and hides it
        // when the reload ends. On failure it is hidden at once and the list stays as it was.
        interactor.refuseBonus(bonus.id)
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress() }
            .subscribe({ loadBonuses() }, { error ->
                viewState.hideProgress()
                handleError(error)
            })
            .disposeOnDestroy()
    }

    fun onBackPressed() {
        router.exit()
    }
}
