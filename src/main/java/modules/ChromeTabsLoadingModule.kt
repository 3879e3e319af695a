package modules

import com.drarorix.slot.gameslist.ui.ChromeTabsLoadingActivity
import dagger.Module
import dagger.Subcomponent

/** The game the loading screen opens, as its intent gave it. */
@Module
class ChromeTabsLoadingModule(
    val subCategoryId: Int,
    val gameId: Long,
    val providerId: Long,
    val balanceId: Long,
    val needTransfer: Boolean,
    val noLoyalty: Boolean,
)

@Subcomponent(modules = [ChromeTabsLoadingModule::class])
interface ChromeTabsLoadingComponent {

    fun inject(activity: ChromeTabsLoadingActivity)
}
