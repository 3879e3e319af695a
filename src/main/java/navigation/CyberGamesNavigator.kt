/*
 * Turns the cyber section's navigation requests into calls on shared objects. Back goes through
 * the router, and both link kinds go to the screens provider with the context held since
 * construction. The remaining openings take their arguments and return Unit at once.
 */
package navigation

import android.content.Context
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import pages.CyberGamesPageType

/**
 * Where the cyber section's screens go. Links open outside the app. The section's discipline,
 * champ, top banner and fallback pages are not in this program, so those openings open nothing.
 */
class CyberGamesNavigator(
    private val router: Router,
    private val appScreensProvider: AppScreensProvider,
    private val context: Context,
) {

    fun back() = router.exit()

    /**
     * The provider decides how to open the text it gets; nothing here checks or changes the link
     * first.
     */
    fun openWebLink(link: String) = appScreensProvider.openLink(link, context)

    /**
     * This makes the same call as openWebLink, so a deep link gets no handling of its own here.
     */
    fun openDeepLink(link: String) = appScreensProvider.openLink(link, context)

    @Suppress("UNUSED_PARAMETER")
    fun openChampBanner(champId: Long, sportId: Long, title: String, page: Int, imageUrl: String, isEnCountryCode: Boolean) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun openDiscipline(
        categoryId: Long,
        page: CyberGamesPageType,
        subtitle: String,
        liveGamesCount: Int,
        disciplineName: String,
        imageUrl: String,
        champCount: Int,
        gameCount: Long,
        entryPointType: AnalyticsEventModel.EntryPointType,
    ) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun openTopBanner(gameId: Long, champId: Long) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun openFallback(type: Int, title: String) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun openChampHeader(champId: Long, hasUflItems: Boolean, placeholderImage: Int, page: Int) = Unit

    @Suppress("UNUSED_PARAMETER")
    fun openAllChamps(page: CyberGamesPageType, champId: Long) = Unit
}
