package org.melvorix.client1.util.notification

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import rc1.ProphylaxisFeature
import settings.SettingsPrefsRepository

/** The Huawei counterpart of [XbetFirebaseMessagingService], for devices without Google services. */
class XbetHmsMessagingService : HmsMessageService() {

    lateinit var settingsPrefsRepository: SettingsPrefsRepository
    lateinit var prophylaxisFeature: ProphylaxisFeature
    lateinit var xbetHmsMessagesServiceUtils: XbetHmsMessagingServiceUtils
    lateinit var interactor: FirebasePushInteractor

    override fun onCreate() {
        super.onCreate()
        (application as PushComponentProvider).hmsMessagingServiceInjector().injectMembers(this)
    }

    override fun onNewToken(token: String?) {
        if (token.isNullOrEmpty()) return
        interactor.sendNewPushTokenInBackground(token)
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        message ?: return
        xbetHmsMessagesServiceUtils.showPush(this, message.getDataOfMap())
    }
}
