/*
 * Sends reactions to a notification target through TargetStatsRepository and keeps the
 * repository's state in step with what was sent. sendTargetReaction picks a rule for each reaction
 * type. sendWithAuth gets the user's token from UserManager and sends either a message or a task
 * request. It then runs a follow-up step only after that request completes. The saved target info
 * and the deposit and bet sent flags are state shared between calls, so earlier reactions control
 * whether later ones are sent.
 */
package org.melvorix.analytics.domain

import repositories.TargetStatsRepository
import com.melvorix.onexcore.data.NotificationIssuer
import com.melvorix.onexcore.data.ReactionType
import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Completable

class TargetStatsInteractor(
    private val targetStatsRepository: TargetStatsRepository,
    private val userManager: UserManager,
) {
    /**
     * Each omitted default is read from the repository at call time; reaction has no default and
     * must always be given.
     */
    fun sendTargetReaction(
        taskId: String = targetStatsRepository.getTaskId(),
        messageId: String = targetStatsRepository.getMessageId(),
        notificationIssuer: NotificationIssuer = targetStatsRepository.getNotificationIssuer(),
        reaction: ReactionType,
    ): Completable {
        return when (reaction) {
            ReactionType.ACTION_OPEN_APP -> sendWithAuth(
                taskId,
                messageId,
                notificationIssuer,
                reaction,
            ) {
                // Clearing runs before saving so the new target's ids go into a cleared
                // repository. Both steps run only after the open-app request completes.
                targetStatsRepository.clear()
                targetStatsRepository.saveTargetInfo(taskId, messageId, notificationIssuer)
            }

            ReactionType.ACTION_DO_DEPOSIT -> {
                // At most one deposit reaction per active target; otherwise nothing is sent and
                // Completable.complete() is returned.
                if (targetStatsRepository.isTargetActive() && !targetStatsRepository.isDepositReactionSent()) {
                    sendWithAuth(taskId, messageId, notificationIssuer, reaction) {
                        targetStatsRepository.setDepositReactionSent(true)
                    }
                } else Completable.complete()
            }

            // This uses the same gate as the deposit case but its own flag, so the bet and deposit
            // reactions are tracked separately.
            ReactionType.ACTION_DO_BET -> {
                if (targetStatsRepository.isTargetActive() && !targetStatsRepository.isBetReactionSent()) {
                    sendWithAuth(taskId, messageId, notificationIssuer, reaction) {
                        targetStatsRepository.setBetReactionSent(true)
                    }
                } else Completable.complete()
            }

            // UNKNOWN sends nothing and returns an already completed Completable.
            ReactionType.UNKNOWN -> Completable.complete()
        }
    }

    /**
     * Sends the reaction with the user's auth token, by message id when it is set and by task id
     * otherwise, and runs [completeAction] once the request completes.
     */
    fun sendWithAuth(
        taskId: String,
        messageId: String,
        notificationIssuer: NotificationIssuer,
        reaction: ReactionType,
        completeAction: () -> Unit,
    ): Completable {
        // completeAction is attached with doOnComplete, so if the request fails, the flags and
        // target info stay unchanged and the same reaction can be tried again.
        return userManager.completableWithToken { authToken ->
            if (messageId.isNotEmpty()) {
                targetStatsRepository
                    .sendMessageReaction(authToken, messageId, notificationIssuer, reaction)
                    .doOnComplete { completeAction.invoke() }
            } else {
                targetStatsRepository
                    .sendTaskReaction(authToken, taskId, reaction)
                    .doOnComplete { completeAction.invoke() }
            }
        }
    }
}
