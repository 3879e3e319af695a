package blocking

import androidx.fragment.app.FragmentActivity

/**
 * An activity that the geo-blocking screen can cover. The screen reports its two ways out here:
 * signing in (signed-in users are not blocked by location) and a location check that found an
 * allowed country.
 *
 * A host that goes on with its own flow after either way out overrides them and still calls the
 * default, which lifts the block.
 */
interface BlockingHost {

    /** The host is an activity: the screen goes into its fragment manager. */
    fun blockingHelper(): BlockingHelper = BlockingHelper(this as FragmentActivity)

    fun onAuthClick() {
        blockingHelper().release()
    }

    fun onContinueClick() {
        blockingHelper().release()
    }
}
