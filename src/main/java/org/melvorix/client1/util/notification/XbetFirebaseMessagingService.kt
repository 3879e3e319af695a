package org.melvorix.client1.util.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import configs.ConfigInteractor
import customerio.CustomerIOInteractor
import prefs.PrefsManager
import rc1.ProphylaxisFeature
import settings.SettingsPrefsRepository

/** Receives the Firebase pushes: shows each as a notification and sends a new token to the server. */
class XbetFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var settingsPrefsRepository: SettingsPrefsRepository
    lateinit var prophylaxisFeature: ProphylaxisFeature
    lateinit var interactor: FirebasePushInteractor
    lateinit var configInteractor: ConfigInteractor
    lateinit var customerIOInteractor: CustomerIOInteractor
    lateinit var prefsManager: PrefsManager
    lateinit var messagesServiceUtils: XbetFirebaseMessagesServiceUtils
    lateinit var gson: Gson

    override fun onCreate() {
        super.onCreate()
        (application as PushComponentProvider).firebaseMessagingServiceInjector().injectMembers(this)
    }

    override fun onNewToken(token: String) {
        interactor.sendNewPushTokenInBackground(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        messagesServiceUtils.showPush(this, message.data)
    }
}
