/*
 * Retrofit endpoints that report the user's reaction to a targeted message or task. Each posts the
 * Authorization token and a JSON body, and completes without a result.
 */
package repositories

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TargetStatsService {

    @POST("/TargetStats/MessageReaction")
    fun sendMessageReaction(
        @Header("Authorization") authToken: String,
        @Body request: MessageReactionRequest,
    ): Completable

    @POST("/TargetStats/TaskReaction")
    fun sendTaskReaction(
        @Header("Authorization") authToken: String,
        @Body request: TaskReactionRequest,
    ): Completable
}

/**
 * issuer and reaction carry the numeric ids of NotificationIssuer and ReactionType, as
 * TargetStatsRepository fills them.
 */
data class MessageReactionRequest(
    @SerializedName("messageId")
    val messageId: String,
    @SerializedName("issuer")
    val issuer: Int,
    @SerializedName("reaction")
    val reaction: Int,
)

data class TaskReactionRequest(
    @SerializedName("taskId")
    val taskId: String,
    @SerializedName("reaction")
    val reaction: Int,
)
