/*
 * Fragment that starts one mini-game activity and hands its result to the presenter. On the first
 * view attach the presenter calls navigate, which maps gameId to an activity class and starts it
 * with the game name and bonus. When that activity returns, the result and a balanceId extra go to
 * GamesNavigationPresenter.handleResult, which decides where the router goes next. The game name,
 * id and bonus are read from the fragment arguments that newInstance sets.
 */
package com.melvorix.onexgames.features

import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.melvorix.onexgames.features.common.activities.base.NewBaseCasinoActivity
import com.melvorix.onexgames.features.nervesofsteal.NervesOfStealActivity
import com.melvorix.onexgames.features.seabattle.SeaBattleActivity
import com.melvorix.onexgames.features.spinandwin.SpinAndWinActivity
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType

import arguments.IntArgument
import arguments.ObjectArgument
import arguments.StringBundleProperty

import di.GamesComponent
import di.GamesDependencies
import di.GamesInjector
import di.GamesModule

import javax.inject.Inject

import kotlin.reflect.KClass

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.melvorix.core.data.LuckyWheelBonus

import org.melvorix.ui_common.dependencies.DependenciesProvider
import navigation.FragmentHelper

class GamesNavigationFragment : MvpAppCompatFragment(), GamesNavigationView {

    @Inject
    lateinit var gamesNavigationPresenterFactory: GamesComponent.GamesNavigationPresenterFactory

    @InjectPresenter
    lateinit var presenter: GamesNavigationPresenter

    var gameName: String by StringBundleProperty("GAME_NAME")
    var gameId: Int by IntArgument("GAME_ID")
    var bonus: LuckyWheelBonus by ObjectArgument("GAME_BONUS")

    /**
     * Registered in a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    private fun handleActivityResult(result: ActivityResult) {
        // balanceId falls back to 0 both when the result carries no Intent and when the extra is
        // absent.
        val balanceId = result.data?.let { intent ->
            intent.getLongExtra("balanceId", 0L)
        } ?: 0L
        presenter.handleResult(result, balanceId)
    }

    @ProvidePresenter
    fun createPresenter(): GamesNavigationPresenter {
        return gamesNavigationPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun navigate() {
        val appActivityKlass = getActivityClass(gameId)
        // A game id with no mapped activity starts nothing, so no result ever reaches the
        // presenter.
        appActivityKlass?.let {
            activityResultLauncher.launch(
                NewBaseCasinoActivity.createIntent(requireContext(), it, gameName, bonus)
            )
        }
    }

    override fun onError(throwable: Throwable) {
    }

    private fun getActivityClass(gameId: Int): KClass<out NewBaseCasinoActivity>? {
        // For example SEA_BATTLE maps to SeaBattleActivity, and every type outside the three
        // listed returns null.
        return when (OneXGamesType.fromId(gameId)) {
            OneXGamesType.SEA_BATTLE -> SeaBattleActivity::class
            OneXGamesType.NERVES_OF_STEAL -> NervesOfStealActivity::class
            OneXGamesType.SPIN_AND_WIN -> SpinAndWinActivity::class
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate because Moxy creates the presenter there
        // through createPresenter, which reads the injected factory.
        GamesInjector.factory()
            .create(
                (requireActivity().application as? DependenciesProvider)?.dependencies() as? GamesDependencies
                    ?: throw IllegalStateException("Can not find dependencies provider for $this"),
                GamesModule()
            )
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    companion object FragmentFactory {
        /**
         * The values go through the argument delegates, so they are stored in the arguments bundle
         * and survive recreation.
         */
        fun newInstance(gameName: String, gameId: Int, bonus: LuckyWheelBonus) =
            GamesNavigationFragment().apply {
                this.gameName = gameName
                this.gameId = gameId
                this.bonus = bonus
            }
    }
}
