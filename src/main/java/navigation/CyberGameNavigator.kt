package navigation

import org.melvorix.ui_common.router.Router

/** The cyber game screen's steps, run in its router's order. */
class CyberGameNavigator(private val router: Router) {

    fun navigateTo(action: () -> Unit) = router.execute(action)

    fun back() = router.exit()
}
