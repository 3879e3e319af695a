package di

import com.melvorix.onexuser.domain.managers.UserManager
import network.ServiceGenerator
import org.melvorix.ui_common.utils.ErrorHandler

/** What the messages screen takes from the app; the app's dependencies implement it. */
interface MessagesDependencies {

    fun serviceGenerator(): ServiceGenerator

    fun userManager(): UserManager

    fun errorHandler(): ErrorHandler
}
