package router

import androidx.fragment.app.Fragment
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

object RouterProvider {

    /** The app's one router, whose commands the activity in front carries out. */
    fun getRouter(fragment: Fragment): Router = (fragment.requireActivity().application as App).router
}
