package navigation

import androidx.fragment.app.Fragment
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

/** What a screen takes from its host to build its presenter. */
object FragmentHelper {

    /** The app's router: screens open one another through the activity in front. */
    fun getRouter(fragment: Fragment): Router = (fragment.requireActivity().application as App).router
}
