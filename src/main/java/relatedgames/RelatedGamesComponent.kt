/*
 * Wires the related-games screen by hand: inject fills the fragment's fields from AppDependencies
 * and builds the helpers it needs. The presenters are not made here. Instead the fragment gets
 * factories that take a Router, so it creates a presenter only once it has one. The
 * CacheTrackInteractor, CyberGameScreenFactory and gameId given at construction go into each
 * RelatedGamesPresenter.
 */
package relatedgames

import android.content.Context
import eventrepositories.CoefViewPrefsRepository
import hg.LongTapBetDelegate
import longtap.RelatedGamesLongTapProvider
import makebetdialogs.MakeBetDialogsManager
import makebetrequest.MakeBetRequestPresenterFactory
import org.melvorix.client1.di.AppDependencies
import org.melvorix.domain.betting.betconstructor.interactors.CoefViewPrefsInteractor
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter
import org.melvorix.related.impl.presentation.RelatedGamesFragment
import org.melvorix.related.impl.presentation.presenter.RelatedGamesPresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.CyberGameScreenFactory
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider
import st0.CacheTrackInteractor
import ug1.SportGameRelatedInteractor
import yg1.GameZipMapper
import yr0.FavoriteGameRepository

/** The related games' graph for the game [gameId], from the app's single instances. */
class RelatedGamesComponent(
    private val context: Context,
    private val dependencies: AppDependencies,
    private val cacheTrackInteractor: CacheTrackInteractor,
    private val cyberGameScreenFactory: CyberGameScreenFactory,
    private val gameId: Long
) {

    /**
     * Lets the fragment put off building its presenter until a Router is at hand.
     */
    fun interface Factory {
        fun create(router: Router): RelatedGamesPresenter
    }

    /**
     * Must run before the fragment uses any of these fields. The objects constructed here are new
     * on each call, not reused from an earlier one.
     */
    fun inject(fragment: RelatedGamesFragment) {
        fragment.imageManager = dependencies.imageUtilitiesProvider()
        fragment.makeBetDialogsManager = MakeBetDialogsManager(dependencies.feedsNavigator())
        fragment.iconsHelper = dependencies.iconsHelper()
        fragment.gameUtilsProvider = GameUtilsProvider()
        fragment.dateFormatter = dependencies.dateFormatter()
        // Each router gets its own MakeBetRequestPresenter, built over the app's coupon provider
        // and error handler.
        fragment.makeBetRequestPresenterFactory = MakeBetRequestPresenterFactory { router ->
            MakeBetRequestPresenter(dependencies.couponProvider(), router, dependencies.errorHandler())
        }
        // Reads fragment.gameUtilsProvider, so it must stay below the line that sets that field.
        fragment.relatedGamesLongTapProvider = RelatedGamesLongTapProvider(
            LongTapBetDelegate(
                dependencies.couponProvider(), dependencies.longTapBetUtilProvider(), dependencies.navBarRouter(), fragment.gameUtilsProvider
            )
        )
        // Each call of the factory builds a fresh presenter, with its prefs interactor,
        // related-game interactor, favorites repository and mapper constructed on the spot.
        fragment.relatedGamesPresenterFactory = Factory { router ->
            RelatedGamesPresenter(
                dependencies.errorHandler(),
                cacheTrackInteractor,
                dependencies.appScreensProvider(),
                CoefViewPrefsInteractor(CoefViewPrefsRepository(context)),
                SportGameRelatedInteractor(dependencies.serviceGenerator(), dependencies.appSettingsManager()),
                FavoriteGameRepository(dependencies.serviceGenerator(), dependencies.userManager()),
                GameZipMapper(),
                cyberGameScreenFactory,
                gameId,
                dependencies.connectionObserver(),
                router
            )
        }
    }

    /** Bets are not offered where betting is hidden in the user's country. */
    fun isBettingDisabled(): Boolean = dependencies.hiddenBettingInteractor().isHidden()
}
