package navigation

import androidx.fragment.app.Fragment
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

/** What a screen needs from the app to move on: the one router that AppActivity navigates by. */
object FragmentHelper {
    fun router(fragment: Fragment): Router = (fragment.requireActivity().application as App).router
}
