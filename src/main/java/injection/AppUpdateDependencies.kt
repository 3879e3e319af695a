package injection

import android.content.Context
import org.melvorix.appupdate.impl.data.AppUpdateRepository
import org.melvorix.ui_common.utils.IconsHelper

/**
 * What the app-update feature takes from the app. [appUpdateRepository] is the app's single one,
 * also given to [appupdate.AppUpdateDomainFactory], so the screen sees the update the check found.
 */
interface AppUpdateDependencies {
    fun context(): Context
    fun appUpdateRepository(): AppUpdateRepository
    fun iconsHelper(): IconsHelper
}
