/*
 * Robolectric test for the Composition composable. It is set into a ComposeView used as an
 * AppActivity's content, the main looper is idled so it renders, and every TextView in the
 * hierarchy is collected depth first. The expected order is the first team's name and players,
 * then the compared values with their label, then the second team. A click on a player's name
 * passes that player's id to the callback.
 */
package org.melvorix.cyber.game.core.compose.composition

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import composition.CompositionUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.cyber.game.core.compose.composition.component.Composition
import org.melvorix.cyber.game.core.presentation.composition.players.PlayerUiModel
import org.melvorix.cyber.game.core.presentation.composition.players.PlayersUiModel
import org.melvorix.cyber.game.core.presentation.composition.players.TeamUiModel
import org.melvorix.cyber.game.core.presentation.composition.statistics.PlayerImageUiModel
import org.melvorix.cyber.game.core.presentation.composition.statistics.StatisticUiModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CompositionTest {

    @Test
    fun teamsFrameTheComparedPlayersAndAPlayerTapNamesThePlayer() {
        val clicked = mutableListOf<Long>()
        val screen = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val compose = ComposeView(screen).apply {
            setContent { Composition(model()) { clicked += it } }
        }
        screen.setContentView(compose)
        // Nothing is in the view hierarchy until the main looper is idled.
        ShadowLooper.idleMainLooper()

        val texts = texts(compose)
        // The list follows depth-first view order. The values 12 and 9 sit on either side of the
        // label kills, although StatisticUiModel receives them as 12, 9, kills.
        assertEquals(
            listOf("Blue", "b1", "b2", "12", "kills", "9", "Red", "r1"),
            texts.map { it.text.toString() },
        )
        texts.single { it.text == "r1" }.performClick()
        // r1 was built with id 21, so the callback gets exactly 21 and nothing from any other
        // player.
        assertEquals(listOf(21L), clicked)
    }

    /**
     * Walks the tree recursively and keeps only TextViews. Views of any other kind add nothing.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun model() = CompositionUiModel(
        firstTeam = team("Blue", PlayerUiModel(11, "b1"), PlayerUiModel(12, "b2")),
        statistic = StatisticUiModel(PlayerImageUiModel("", 0), PlayerImageUiModel("", 0), "12", "9", "kills"),
        secondTeam = team("Red", PlayerUiModel(21, "r1")),
    )

    /**
     * Each team gets blank image text and zeros for the other numbers, which the assertions never
     * read.
     */
    private fun team(name: String, vararg players: PlayerUiModel) = PlayersUiModel(TeamUiModel(name, "", 0), players.toList(), 0)
}
