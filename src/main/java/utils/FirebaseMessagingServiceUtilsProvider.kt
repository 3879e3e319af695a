package utils

/** What the start needs of the push helpers: a game's tracking push goes once its game is opened. */
interface FirebaseMessagingServiceUtilsProvider {

    fun dismissTrackNotification(notificationId: Int)
}
