package navigation

import org.melvorix.ui_common.router.Router

/** Where the Qatar screens lead. */
class QatarNavigator(private val router: Router) {
    fun goBack() = router.exit()
}
