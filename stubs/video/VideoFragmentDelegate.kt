package video

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

/**
 * Stands in for the game video player's delegate (the player and its streams are not part of
 * this checkout): it plays nothing; the video container shows as an empty box while a game has
 * content and goes when the video would be taken out.
 */
class VideoFragmentDelegate {

    @Suppress("UNUSED_PARAMETER")
    fun showVideo(fragmentManager: FragmentManager, fragmentContainer: View) {
        fragmentContainer.isVisible = true
    }

    @Suppress("UNUSED_PARAMETER")
    fun removeVideo(fragmentManager: FragmentManager, fragmentContainer: View) {
        fragmentContainer.isVisible = false
    }
}
