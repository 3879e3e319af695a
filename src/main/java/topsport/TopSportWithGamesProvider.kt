package topsport

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * The top sport rows of the cyber section's screen, which draw into that screen: the view model
 * hands them the screen while it shows and lets go of it when the view model is gone.
 */
interface TopSportWithGamesProvider {

    fun bindFragment(fragmentRef: WeakReference<Fragment>)

    fun release()
}
