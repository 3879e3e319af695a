/*
 * Drives two presenters for a CS match, each built from the running app's dependencies after the
 * main screen is launched. The screen presenter loads the game through EventsRepository and maps
 * it with SimpleGameMapper. The tab presenter loads the live CS statistic through
 * StatisticFeedRepository and maps it with CsStatMapper. Views are proxies made by view(), which
 * store the first argument of every view call under the method's name in the shared map shown.
 * Each test sets the backend's answer first, then attaches a view and waits for a key to appear.
 */
package org.melvorix.client1.statistic

import com.melvorix.zip.model.statistic_feed.SimpleGame
import com.melvorix.zip.model.zip.game.GameContainer
import csstat.CsStat
import csstat.CsStatMapper
import events.EventsRepository
import gamemapper.SimpleGameMapper
import gh.LinkBuilder
import gt0.SportGameInteractor
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.statistic.presentation.presenters.CSStatisticFragmentPresenter
import org.melvorix.client1.statistic.presentation.presenters.CSStatisticPresenter
import org.melvorix.client1.statistic.presentation.views.CSStatisticView
import org.melvorix.client1.statistic.presentation.views.CsUpdatableView
import org.melvorix.cyber.game.csgo.impl.data.CyberCsGoStatisticRepositoryImpl
import org.melvorix.cyber.game.csgo.impl.data.source.CyberCsGoRemoteDataSource
import org.melvorix.cyber.game.csgo.impl.data.source.CyberCsGoStatisticsLocalDataSource
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.GameMarketsRepositoryImpl
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase
import org.robolectric.RobolectricTestRunner
import statisticdomain.StatisticFeedRepository

/**
 * A CS match's statistic screen and tab. The program has no screen for them, so their presenters
 * are driven here, made of the running app's parts, through views that keep what they were shown.
 */
@RunWith(RobolectricTestRunner::class)
class CSStatisticPresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Keyed by view method name, with the last call's first argument as the value. A call with no
     * arguments stores null, so the tests check whether a key is present, not its value.
     */
    private val shown = mutableMapOf<String, Any?>()

    /**
     * V is reified so that V::class.java can name the proxied interface. hashCode and equals are
     * answered by identity because the handler would otherwise return null for them, which cannot
     * be unboxed.
     */
    private inline fun <reified V> view(): V =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> null.also { shown[method.name] = args?.firstOrNull() }
            }
        } as V

    /**
     * Read again on each use from the backend's context, which the rule owns.
     */
    private val app: App get() = backend.context as App

    @Test
    fun theScreenShowsTheLiveMatchFromTheFeed() {
        // Game 11 has one image for team two. Its champName, team two and image are what the
        // mapped SimpleGame must carry.
        backend.json(
            "LiveFeed/GetGameZip",
            """{"Success": true, "Value": {"id": 11, "sportId": 40, "champName": "Major", "teamOne": "Vikings",
               "teamTwo": "Falcons", "teamOneId": 1, "teamTwoId": 2, "teamTwoImages": ["falcons.png"]}}""",
        )
        launchMainScreen(backend)
        val presenter = screenPresenter()

        // Attaching starts the load. The wait ends at the first showGame call, after which the
        // presenter is destroyed before the asserts.
        presenter.attachView(view<CSStatisticView>())
        backend.idleUntil { "showGame" in shown }
        presenter.onDestroy()

        // showLoadingView takes no argument, so only its key shows that the loading state was
        // asked for.
        assertEquals(true, "showLoadingView" in shown)
        val game = shown["showGame"] as SimpleGame
        // Traced from the answer: gameId 11, team2Name from teamTwo, liveChampName from champName,
        // gameTwo from the first teamTwoImages entry, and the game counted as live.
        assertEquals(listOf<Any>(11L, "Falcons", "Major", true, "falcons.png"), listOf(game.gameId, game.team2Name, game.liveChampName, game.isLive, game.gameTwo))
    }

    @Test
    fun aMatchTheFeedFailsToGiveIsReportedToTheScreen() {
        // "[" is not valid JSON, so loading the game fails.
        backend.json("LiveFeed/GetGameZip", "[")
        launchMainScreen(backend)
        val presenter = screenPresenter()

        presenter.attachView(view<CSStatisticView>())
        backend.idleUntil { "onError" in shown }
        presenter.onDestroy()

        // The failure reaches onError, and showGame is never called.
        assertEquals(listOf(true, false), listOf("onError" in shown, "showGame" in shown))
    }

    /**
     * The container names game 11 as live, matching the answered game. MarketsUseCase gets the
     * profile interactor and a markets repository over the same service generator.
     */
    private fun screenPresenter() = app.dependencies.let {
        CSStatisticPresenter(
            GameContainer(11L, live = true),
            EventsRepository(
                SportGameInteractor(it.serviceGenerator(), it.appSettingsManager()),
                MarketsUseCase(it.profileInteractor(), GameMarketsRepositoryImpl(SportGameRemoteDataSource(it.serviceGenerator()), it.appSettingsManager())),
            ),
            SimpleGameMapper(),
        )
    }

    /**
     * The tab presenter reads the CS statistic through a repository with a remote and a local
     * source, and uses the app's router and error handler.
     */
    private fun tabPresenter() = app.dependencies.let {
        CSStatisticFragmentPresenter(
            GameContainer(11L, live = true),
            StatisticFeedRepository(
                CyberCsGoStatisticRepositoryImpl(
                    CyberCsGoRemoteDataSource(it.serviceGenerator()), CyberCsGoStatisticsLocalDataSource(),
                    it.appSettingsManager(), LinkBuilder(it.serviceModule()),
                )
            ),
            app.router,
            CsStatMapper(),
            it.errorHandler(),
        )
    }

    @Test
    fun theTabShowsTheMapBeingPlayedAndItsScore() {
        // The answer gives the map and each side's score, which CsStatMapper turns into the CsStat
        // checked below.
        backend.json(
            "CyberGames/CsGo/LiveStatistic",
            """{"Success": true, "Value": {"map": "Mirage", "scoreOne": 13, "scoreTwo": 9, "roundWinners": [1, 2]}}""",
        )
        launchMainScreen(backend)

        // Nothing destroys this presenter, since only its first update is checked.
        tabPresenter().attachView(view<CsUpdatableView>())
        backend.idleUntil { "update" in shown }

        val stat = shown["update"] as CsStat
        // The score is built from scoreOne and scoreTwo: 13 and 9 give "13 : 9".
        assertEquals("Mirage" to "13 : 9", stat.mapName to stat.score)
    }
}
