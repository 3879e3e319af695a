/*
 * Each step waits on the stub's idle loop before the next one, because the starter hands over to
 * the main activity asynchronously and the games section loads its favourites after the tab
 * switch. Switching the bottom navigation's selected item plays the part of a tab tap. The
 * favourites fragment then has to appear in content_game before its list is looked up.
 */
package com.melvorix.onexgames

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.gamesui.R
import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Opens the games section by the app's games link and clicks the one game among the favourites
 * (the stub's `games/favorites`), as the user starts a game; gives the main activity it opens on.
 */
fun clickFavouriteGame(backend: StubBackend): AppActivity {
    val link = Intent(backend.context, StarterActivity::class.java).setData(Uri.parse("melvorix://open/games?id=0"))
    Robolectric.buildActivity(StarterActivity::class.java, link).setup()
    val app = shadowOf(backend.context as Application)
    // Polls until the starter has asked for the next activity; that intent then builds the main
    // activity, link data included.
    backend.idleUntil { app.peekNextStartedActivity() != null }
    val main = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
    backend.idleUntil()
    // fragment_frame comes from the client's resources, while the other ids come from the games
    // module's; the cast fails if anything but OneXGamesFragment is in the frame.
    val games = main.supportFragmentManager.findFragmentById(org.melvorix.client.R.id.fragment_frame) as OneXGamesFragment
    games.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.favorites
    backend.idleUntil { games.childFragmentManager.findFragmentById(R.id.content_game) is OneXGamesFavoritesFragment }
    val list = games.childFragmentManager.findFragmentById(R.id.content_game)!!.requireView()
        .findViewById<RecyclerView>(R.id.recyclerView)
    // The list is measured and laid out at 1000 by 1000 pixels on each poll, so its rows become
    // attached child views. The poll ends only when exactly one row is attached, which is why the
    // stub's favourites must hold a single game.
    backend.idleUntil {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        list.childCount == 1
    }
    list.getChildAt(0).performClick()
    return main
}
