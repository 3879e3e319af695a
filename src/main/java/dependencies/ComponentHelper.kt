package dependencies

import androidx.fragment.app.Fragment
import navigation.FragmentHelper
import org.melvorix.ui_common.router.Router

/** What a screen's component takes from the screen itself: the router it navigates with. */
fun Fragment.componentHelper(): Router = FragmentHelper.router(this)
