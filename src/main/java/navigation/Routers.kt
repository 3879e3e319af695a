package navigation

import androidx.fragment.app.Fragment
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

/** The app's one router, which a screen's presenter navigates with. */
fun forFragment(fragment: Fragment): Router = (fragment.requireActivity().application as App).router
