/*
 * Builds a plain LineLiveComponent object over the app's LineLiveDependencies, without Dagger.
 * Each public create overload passes exactly one kind of params and null for the other, and the
 * private create returns an anonymous component that closes over them. Each call to a presenter
 * method builds a new presenter from fresh calls to the dependencies, and it throws
 * IllegalStateException when its kind of params was not given. gamesFeedComponent returns a new
 * GamesFeed that maps the same dependencies onto GamesFeedComponent's members and the games
 * fragment's fields.
 */
package di

import com.melvorix.zip.model.zip.game.GameZip
import component.GamesFeedComponent
import org.melvorix.feed.linelive.presentation.champgamesscreen.ChampGamesLineLivePresenter
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLivePresenter
import org.melvorix.feed.linelive.presentation.games.GamesFeedFragment
import org.melvorix.feed.linelive.presentation.games.GamesFeedPresenter
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator

/**
 * Builds the [LineLiveComponent] of one feed screen from the app's dependencies and its params:
 * a whole feed's ([LineLiveFragmentParams]) or a champ's games' ([LineLiveComponentParams]). Each
 * screen asks only for its own presenter.
 */
class LineLiveComponentFactory private constructor() {

    fun create(lineLiveDependencies: LineLiveDependencies, params: LineLiveComponentParams): LineLiveComponent =
        create(lineLiveDependencies, null, params)

    fun create(lineLiveDependencies: LineLiveDependencies, params: LineLiveFragmentParams): LineLiveComponent =
        create(lineLiveDependencies, params, null)

    /**
     * Exactly one of feedParams and champParams is non-null, as chosen by the public overload, and
     * the other stays null for the component's whole life.
     */
    private fun create(
        lineLiveDependencies: LineLiveDependencies,
        feedParams: LineLiveFragmentParams?,
        champParams: LineLiveComponentParams?,
    ): LineLiveComponent =
        object : LineLiveComponent {
            override fun presenter() = with(lineLiveDependencies) {
                // Throws IllegalStateException with this message in a component built from
                // LineLiveComponentParams, because feedParams is then null.
                val params = checkNotNull(feedParams) { "Not a whole feed's component" }
                FeedsLineLivePresenter(
                    filterInteractor = feedsFilterInteractor(),
                    feedsAnalytics = feedsAnalytics(),
                    screenType = params.screenType,
                    configInteractor = configInteractor(),
                    feedScreenFactory = feedScreenFactory(),
                    router = router(),
                    sportIds = params.initialSportIds,
                    champIds = params.initialChampIds,
                    betOnYoursFilterInteractor = betOnYoursFilterInteractor(),
                    errorHandler = errorHandler(),
                )
            }

            // Each call builds a new presenter, and it fails the same way as presenter() when the
            // component was built from LineLiveFragmentParams.
            override fun champGamesLineLivePresenter() = ChampGamesLineLivePresenter(
                lineLiveDependencies.feedsFilterInteractor(),
                lineLiveDependencies.router(),
                checkNotNull(champParams) { "Not a champ's games component" },
                lineLiveDependencies.errorHandler(),
            )

            override fun feedsInteractor() = lineLiveDependencies.feedsLineLiveInteractor()

            override fun filterInteractor() = lineLiveDependencies.feedsFilterInteractor()

            override fun errorHandler() = lineLiveDependencies.errorHandler()

            override fun gamesFeedComponent(): GamesFeedComponent = GamesFeed(lineLiveDependencies)
        }

    private class GamesFeed(private val dependencies: LineLiveDependencies) : GamesFeedComponent {
        override val imageManager = dependencies.imageUtilitiesProvider()
        override val stringsManager: (Int) -> String = dependencies::stringOf
        /**
         * Gives a game's title as both team names joined by a spaced dash: teams A and B give "A -
         * B".
         */
        override val zipsProvider: (GameZip) -> String = { "${it.teamOneName} - ${it.teamTwoName}" }
        override val betMapper = BetListUiMapper()
        override val gameUtilsProvider: (GameZip) -> String = GameZip::champName

        override fun createPresenter() = with(dependencies) {
            GamesFeedPresenter(
                feedsFilterInteractor(), feedsLineLiveInteractor(), couponProvider(), LottieConfigurator(),
                navBarRouter(), router(), appScreensProvider(), favoriteGamesRepository(), errorHandler(),
            )
        }

        /**
         * Fills the fragment's fields straight from the dependencies; the presenter is not set
         * here and comes from createPresenter instead.
         */
        override fun inject(fragment: GamesFeedFragment) {
            fragment.feedsNavigator = dependencies.feedsNavigator()
            fragment.longTapBetDelegate = dependencies.longTapBetUtilProvider()
            fragment.dateFormatter = dependencies.dateFormatter()
        }
    }

    /**
     * builder() and factory() behave the same: each returns a new factory, which holds no state.
     */
    companion object {
        fun builder(): LineLiveComponentFactory = LineLiveComponentFactory()

        fun factory(): LineLiveComponentFactory = LineLiveComponentFactory()
    }
}
