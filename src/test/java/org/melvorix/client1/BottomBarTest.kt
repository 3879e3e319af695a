/*
 * Checks the main screen's bottom bar. Tapping a position whose screen never opens only moves the
 * selection, leaving the fragment frame empty. A screen the nav bar router was asked for before
 * AppActivity existed is the one selected when it opens, while later selections apply at once.
 */
package org.melvorix.client1

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.ui_common.router.NavBarScreenTypes
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView.Position
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomBarTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The activity is lazy and is created on first use, so the second test can drive the router
     * before the screen exists.
     */
    private val activity by lazy { Robolectric.buildActivity(AppActivity::class.java).setup().get() }
    private val bar get() = activity.findViewById<BottomNavView>(R.id.bottom_navigation)
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_frame)

    @Test
    fun aPositionWithoutItsScreenOnlyMovesTheSelection() {
        // The bar's children are in Position order, so the ordinal picks the POPULAR item.
        bar.getChildAt(Position.POPULAR.ordinal).performClick()
        backend.idleUntil()

        assertEquals(Position.POPULAR, bar.selectedPosition)
        assertNull(shown)
    }

    @Test
    fun aScreenAskedForBeforeTheMainScreenOpensWithIt() {
        val app = backend.context as App
        app.navBarRouter.navigateTo(NavBarScreenTypes.Coupon())
        app.navBarRouter.setSelectedScreen(NavBarScreenTypes.Menu())

        // The Coupon navigation made before the screen opened outweighs the Menu selection that
        // came after it.
        assertEquals(Position.COUPON, bar.selectedPosition)
        app.navBarRouter.setSelectedScreen(NavBarScreenTypes.Menu())
        // Once the screen is open, a selection moves the bar straight away.
        assertEquals(Position.MENU, bar.selectedPosition)
    }
}
