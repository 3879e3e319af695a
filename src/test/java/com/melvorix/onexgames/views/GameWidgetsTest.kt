/*
 * Checks two widgets on their own under Robolectric, each built straight from the application
 * context with no screen around it. For the hand widget, the test reads the visibility of the
 * closed picture, the open picture and the coin after it opens and after it closes. For the
 * resident view, the test reads which drawable resource the picture was loaded from after each
 * state.
 */
package com.melvorix.onexgames.views

import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.melvorix.onexgames.features.leftright.leftrighthand.views.LeftRightHandWidget
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.resident.presentation.views.ResidentPersonView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The casino games' own widgets that no screen of the checkout shows yet: what each state puts on screen. */
@RunWith(RobolectricTestRunner::class)
class GameWidgetsTest {

    /**
     * This is a getter, not a stored value, so each use asks Robolectric for the application of
     * the current test run.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theHandOpensOnTheCoinAndClosesAtOnceWithoutAnimation() {
        val widget = LeftRightHandWidget(context)
        // Reads the visibility again on every call, so the same helper reports the state after
        // open and after close.
        fun visibility(id: Int) = widget.findViewById<View>(id).visibility

        widget.open(true, null)
        // Moving the main looper on by a second lets an animated open finish before visibilities
        // are read. close(false, …) below is checked with no such wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(widget.isOpened())
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(visibility(R.id.iv_closed), visibility(R.id.iv_opened), visibility(R.id.iv_coin)))

        widget.close(false, null)
        assertFalse(widget.isOpened())
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
            listOf(visibility(R.id.iv_closed), visibility(R.id.iv_opened), visibility(R.id.iv_coin)))
    }

    @Test
    fun theResidentWaitsInTwoFramesAndShowsOnePictureAStateAfterwards() {
        val person = ResidentPersonView(context)
        val picture = person.findViewById<ImageView>(R.id.person_image_view)
        // Before any setState, the picture is a two-frame AnimationDrawable.
        assertEquals(2, (picture.drawable as AnimationDrawable).numberOfFrames)

        // drop(1) skips the first State constant. The expected list below has four entries, one
        // for each remaining constant in declaration order.
        val shown = ResidentPersonView.State.values().drop(1).map { state ->
            person.setState(state)
            // createdFromResId gives the drawable resource the current picture was inflated from,
            // so each state is matched by resource id rather than by pixels.
            shadowOf(picture.drawable).createdFromResId
        }

        assertEquals(listOf(
            R.drawable.ic_resident_person_win,
            R.drawable.ic_resident_person_default_2,
            R.drawable.ic_resident_person_loose_door,
            R.drawable.ic_resident_person_extinguisher,
        ), shown)
    }
}
