package di

import androidx.fragment.app.Fragment
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

/** The app's router, through which the fragment's presenter opens the next screens. */
fun Fragment.router(): Router = (requireActivity().application as App).router
