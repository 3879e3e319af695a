/*
 * Fetches and deletes the signed-in user's messages. Each request goes through UserManager, which
 * supplies the token that the service sends as its Authorization header.
 */
package org.melvorix.messages.data

import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Completable
import io.reactivex.Single
import models.MessageModel
import network.ServiceGenerator

/** The signed-in user's messages on the server. */
class MessagesRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
) {

    /**
     * A service is asked of the generator on each call rather than held.
     */
    private fun service(): MessagesService = serviceGenerator.getService()

    fun getMessages(): Single<List<MessageModel>> =
        userManager.secureRequestSingle { service().getMessages(it) }.map { list ->
            list.map {
                // Missing fields become 0 or empty strings. A message with no id therefore gets id
                // 0, and a later delete sends 0 for it.
                MessageModel(
                    id = it.id ?: 0L,
                    title = it.title.orEmpty(),
                    text = it.text.orEmpty(),
                    date = it.date ?: 0L,
                    promoCode = it.promoCode.orEmpty(),
                    url = it.url.orEmpty(),
                )
            }
        }

    fun deleteMessages(ids: List<Long>): Completable =
        userManager.completableWithToken { service().deleteMessages(it, DeleteMessagesRequest(ids)) }
}
