/*
 * Declares the Retrofit endpoints that list and delete messages, and the shapes they send and
 * receive.
 */
package org.melvorix.messages.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface MessagesService {

    @GET("/messages/list")
    fun getMessages(@Header("Authorization") authorization: String): Single<List<MessageResponse>>

    @POST("/messages/delete")
    fun deleteMessages(
        @Header("Authorization") authorization: String,
        @Body request: DeleteMessagesRequest,
    ): Completable
}

/**
 * Every field is nullable; MessagesRepository fills the defaults.
 */
class MessageResponse(
    val id: Long?,
    val title: String?,
    val text: String?,
    val date: Long?,
    val promoCode: String?,
    val url: String?,
)

/**
 * Carries the ids to delete, all in one request.
 */
class DeleteMessagesRequest(val ids: List<Long>)
