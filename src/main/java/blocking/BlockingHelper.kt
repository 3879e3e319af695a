package blocking

import androidx.fragment.app.FragmentActivity
import com.melvorix.blocking.GeoBlockedDialog
import com.melvorix.onexuser.data.user.model.GeoState

/**
 * Shows the geo-blocking screen ([GeoBlockedDialog]) over [activity].
 *
 * A block holds for the whole process until the user gets past it ([release]): the start can be
 * entered again (a new intent, the launcher while the app runs) and must not let the user through
 * then, so [checkBlocking] puts the screen back.
 */
class BlockingHelper(private val activity: FragmentActivity) {

    /**
     * [countryId] is the country of the app's config; the screen asks the site's domain for it.
     * With [needAppFinished] the block is final: the screen only offers signing in. Otherwise it
     * looks for the device's location, which can show that the user is in an allowed country after
     * all.
     */
    fun showGeoBlockingDialog(countryId: Int, needAppFinished: Boolean) {
        val block = Block(countryId, needAppFinished)
        activeBlock = block
        show(activity, block)
    }

    /** Puts the screen over [activity] again while the process is blocked. */
    fun checkBlocking(activity: FragmentActivity) {
        activeBlock?.let { show(activity, it) }
    }

    /** The user got past the block: it is lifted and its screen, if still up, is closed. */
    fun release() {
        activeBlock = null
        (activity.supportFragmentManager.findFragmentByTag(TAG) as? GeoBlockedDialog)
            ?.dismissAllowingStateLoss()
    }

    private fun show(activity: FragmentActivity, block: Block) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        GeoBlockedDialog(GeoState.LOCATION_BLOCKED, block.countryId, needGeo = !block.needAppFinished)
            .show(fragmentManager, TAG)
    }

    private data class Block(val countryId: Int, val needAppFinished: Boolean)

    private companion object {
        const val TAG = "GeoBlockedDialog"

        @Volatile
        var activeBlock: Block? = null
    }
}
