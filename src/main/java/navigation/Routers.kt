package navigation

import androidx.fragment.app.Fragment
import org.melvorix.ui_common.router.Router

/** The name the toto sheet fetches the router by: the one of [FragmentHelper]. */
fun forFragment(fragment: Fragment): Router = FragmentHelper.router(fragment)
