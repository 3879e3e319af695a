package repositories

import android.content.Context
import com.melvorix.onexcore.data.NotificationIssuer
import com.melvorix.onexcore.data.ReactionType
import io.reactivex.Completable
import network.ServiceGenerator

/**
 * The targeted push the user last opened the app from, and which of its reactions were already
 * sent. It is kept in preferences, so a deposit or bet made on a later start still counts for it.
 */
class TargetStatsRepository(
    context: Context,
    private val serviceGenerator: ServiceGenerator,
) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getTaskId(): String = prefs.getString(KEY_TASK_ID, null).orEmpty()

    fun getMessageId(): String = prefs.getString(KEY_MESSAGE_ID, null).orEmpty()

    fun getNotificationIssuer(): NotificationIssuer = NotificationIssuer.from(prefs.getInt(KEY_ISSUER, 0))

    fun saveTargetInfo(taskId: String, messageId: String, notificationIssuer: NotificationIssuer) {
        prefs.edit()
            .putString(KEY_TASK_ID, taskId)
            .putString(KEY_MESSAGE_ID, messageId)
            .putInt(KEY_ISSUER, notificationIssuer.id)
            .apply()
    }

    /** A target is active while the ids of the push it came from are kept. */
    fun isTargetActive(): Boolean = getTaskId().isNotEmpty() || getMessageId().isNotEmpty()

    fun isDepositReactionSent(): Boolean = prefs.getBoolean(KEY_DEPOSIT_SENT, false)

    fun setDepositReactionSent(sent: Boolean) {
        prefs.edit().putBoolean(KEY_DEPOSIT_SENT, sent).apply()
    }

    fun isBetReactionSent(): Boolean = prefs.getBoolean(KEY_BET_SENT, false)

    fun setBetReactionSent(sent: Boolean) {
        prefs.edit().putBoolean(KEY_BET_SENT, sent).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    fun sendMessageReaction(
        authToken: String,
        messageId: String,
        notificationIssuer: NotificationIssuer,
        reaction: ReactionType,
    ): Completable = Completable.defer {
        service().sendMessageReaction(
            authToken,
            MessageReactionRequest(messageId, notificationIssuer.id, reaction.id),
        )
    }

    fun sendTaskReaction(authToken: String, taskId: String, reaction: ReactionType): Completable =
        Completable.defer {
            service().sendTaskReaction(authToken, TaskReactionRequest(taskId, reaction.id))
        }

    private fun service(): TargetStatsService = serviceGenerator.getService(TargetStatsService::class)

    private companion object {
        const val PREFS_NAME = "target_stats"
        const val KEY_TASK_ID = "task_id"
        const val KEY_MESSAGE_ID = "message_id"
        const val KEY_ISSUER = "notification_issuer"
        const val KEY_DEPOSIT_SENT = "deposit_reaction_sent"
        const val KEY_BET_SENT = "bet_reaction_sent"
    }
}
