package appupdate

import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdateDialog

/** The update screen as other features open it. */
class AppUpdateFeature {

    private val screenFactory = AppUpdateScreenFactory()

    fun appUpdateScreenFactory(): AppUpdateScreenFactory = screenFactory
}

class AppUpdateScreenFactory {

    /**
     * The dialog that downloads and installs the build at [url]. A [forceUpdate] screen cannot be
     * left; otherwise "later" closes it and posts an empty fragment result under [onCloseTag].
     */
    fun create(url: String, forceUpdate: Boolean, versionCode: Int, onCloseTag: String): AppUpdateDialog =
        AppUpdateDialog(url, forceUpdate, versionCode, onCloseTag)
}
