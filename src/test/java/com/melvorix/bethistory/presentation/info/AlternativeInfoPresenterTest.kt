/*
 * Runs AlternativeInfoPresenter outside any screen. The main screen is launched first so the app's
 * dependency graph exists, and the presenter then gets the interactor from AppDependencies along
 * with the app's router. A recording view collects what the presenter reports. The test waits
 * until the list has arrived and loading has ended, then checks the parsed items, the order of the
 * loading flags and the body of the single request.
 */
package com.melvorix.bethistory.presentation.info

import alternativeinfodomain.AlternativeInfo
import com.melvorix.bethistory.presentation.info.alternative_info.AlternativeInfoPresenter
import com.melvorix.bethistory.presentation.info.alternative_info.AlternativeInfoView
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.di.AppDependencies
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.providers.ErrorHandlerImpl
import org.robolectric.RobolectricTestRunner

/**
 * Nothing in this program opens the alternative info yet: its presenter, on the running app's
 * interactor, is shown to a view that records what it is told.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativeInfoPresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * info stays null until the list arrives, and loading keeps every flag in call order. Errors
     * are dropped, so a failure shows only as the wait's condition never becoming true.
     */
    private class InfoView : AlternativeInfoView {
        var info: List<AlternativeInfo>? = null
        val loading = mutableListOf<Boolean>()

        override fun waitLoadingAlternativeInfo(show: Boolean) { loading += show }
        override fun showAlternativeInfo(alternativeInfoList: List<AlternativeInfo>) { info = alternativeInfoList }
        override fun onError(throwable: Throwable) = Unit
    }

    @Test
    fun theSportsInfoFromTheServerIsShownOnceLoaded() {
        // A user is stored before launch so the app starts with a token and user id already saved.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        // The second item has no "text"; the expected AlternativeInfo("Walkover", "") shows that a
        // missing text becomes an empty string.
        backend.json("BetHistory/AlternativeInfo",
            """{"Success":true,"Value":[{"title":"Overtime","text":"Counts"},{"title":"Walkover"}]}""")
        launchMainScreen(backend)
        val app = backend.context as App
        val interactor = (app.dependencies() as AppDependencies).alternativeInfoInteractor

        val view = InfoView()
        AlternativeInfoPresenter(7L, interactor, app.router, ErrorHandlerImpl()).attachView(view)
        // Both conditions are needed, because the list and the final loading flag may arrive in
        // either order.
        backend.idleUntil { view.info != null && view.loading.lastOrNull() == false }

        assertEquals(listOf(AlternativeInfo("Overtime", "Counts"), AlternativeInfo("Walkover", "")), view.info)
        // Exactly one show and one hide, in that order: [true, false].
        assertEquals(listOf(true, false), view.loading)
        // The sportId 7 sent to the server is the 7L passed to the presenter above.
        assertTrue(backend.server.posted("/BetHistory/AlternativeInfo").single().contains("\"sportId\":7"))
    }
}
