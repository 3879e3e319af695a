package com.melvorix.onexgames.features.promo.common.activities.base

import android.os.Bundle
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.promo.common.PromoOneXGamesView
import com.melvorix.onexgames.features.promo.common.presenters.base.PromoOneXGamesPresenter
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import di.GamesComponent
import di.GamesDependencies
import di.GamesInjector
import di.GamesModule
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import managers.ImageLoader
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import results.MemoryWinResult
import rx.withLoading

/**
 * A promo game's screen on the app's router: the user picks what to play, the game itself runs in
 * an activity the screen opens, and what it brings back is shown here.
 */
abstract class BasePromoOneXGamesFragment : IntellijFragment(), PromoOneXGamesView {

    protected lateinit var imageManager: ImageLoader

    private var preload: Disposable? = null

    abstract val gameType: OneXGamesType

    var gameName: String
        get() = arguments?.getString(NAME).orEmpty()
        set(value) {
            (arguments ?: Bundle().also { arguments = it }).putString(NAME, value)
        }

    abstract fun injectDependencies(gamesComponent: GamesComponent)

    abstract fun getPresenter(): PromoOneXGamesPresenter<*>

    /** The game's pictures, loaded as the screen opens; the choice works without those that fail. */
    abstract fun preloadImages(): Completable

    override fun injectDependencies() {
        val dependencies = (requireActivity().application as? DependenciesProvider)?.dependencies() as? GamesDependencies
            ?: throw IllegalStateException("Can not find dependencies provider for $this")
        imageManager = ImageLoader(dependencies.appSettingsManager())
        injectDependencies(GamesInjector.factory().create(dependencies, GamesModule()))
    }

    override fun initViews() {
        requireActivity().title = gameName
        preload = preloadImages().withLoading(::showProgress).onErrorComplete().subscribe()
    }

    override fun onDestroyView() {
        preload?.dispose()
        super.onDestroyView()
    }

    /** A game opened from here is running. */
    fun lockInput() = getPresenter().setGameOpened(true)

    fun unlockInput() = getPresenter().setGameOpened(false)

    override fun onBackPressed(): Boolean {
        getPresenter().onBackPressed()
        return false
    }

    /** The game closed on an error it has shown; the choice is open again. */
    fun onGameError() {
        unlockInput()
        onError(UIResourcesException(R.string.promo_game_closed_on_error))
    }

    fun showWinDialog(winResult: MemoryWinResult) {
        BaseActionDialog.show(
            getString(R.string.win_title),
            getString(R.string.memories_win_message, winResult.winPoints, winResult.rotationCount),
            childFragmentManager,
            WIN_DIALOG,
            getString(R.string.ok_new),
        )
    }

    private companion object {
        const val NAME = "game_name"
        const val WIN_DIALOG = "PROMO_WIN_DIALOG"
    }
}
