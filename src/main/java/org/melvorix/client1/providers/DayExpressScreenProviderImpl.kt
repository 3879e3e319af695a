package org.melvorix.client1.providers

import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen
import org.melvorix.client1.AppActivity
import org.melvorix.ui_common.router.navigation.DayExpressScreenProvider

/**
 * A game opens as the start opens one from a push: the main screen, told the game and whether it
 * is live.
 */
class DayExpressScreenProviderImpl : DayExpressScreenProvider {

    override fun gameScreen(gameId: Long, constId: Long, live: Boolean) = ActivityScreen { context ->
        Intent(context, AppActivity::class.java)
            .putExtra(AppScreensProviderImpl.HAS_ID, true)
            .putExtra(AppScreensProviderImpl.IS_LIVE, live)
            .putExtra(SELECTED_GAME_ID, gameId)
    }

    private companion object {
        const val SELECTED_GAME_ID = "selected_game_id"
    }
}
