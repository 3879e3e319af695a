/*
 * Sends or resends a code through SmsRepository and stores the result's message id back in the
 * repository.
 */
package com.melvorix.onexuser.domain.usecases

import com.melvorix.onexuser.domain.models.TemporaryToken
import com.melvorix.onexuser.domain.repositories.SmsRepository
import smssend.SendCodeResult

class SendOrResendCodeUseCase(private val smsRepository: SmsRepository) {

    suspend fun sendOrResendCode(token: TemporaryToken, messageId: String): SendCodeResult {
        return smsRepository.sendCode(token, messageId = messageId).also {
            // The id saved comes from the send result rather than the messageId argument, and a
            // throwing sendCode saves nothing.
            smsRepository.saveMessageId(it.messageId())
        }
    }
}
