package base

import androidx.fragment.app.Fragment
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

/** The router a screen hosted on the main screen goes back and forth with: the app's one router. */
fun Fragment.childBackNavigator(): Router = (requireActivity().application as App).router
