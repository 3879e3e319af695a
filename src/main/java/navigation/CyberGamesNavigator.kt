package navigation

import org.melvorix.ui_common.router.Router

/** Where the cyber section's screens go; the leader board only goes back. */
class CyberGamesNavigator(private val router: Router) {

    fun back() = router.exit()
}
