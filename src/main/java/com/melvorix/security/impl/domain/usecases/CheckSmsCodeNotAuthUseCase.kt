/*
 * Checks an SMS code for a user who is not signed in, where checkSmsCode fetches the response and
 * mapResponse either wraps it in CheckSmsCodeResult or throws BadDataResponseException.
 */
package com.melvorix.security.impl.domain.usecases

import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexuser.domain.models.TemporaryToken
import com.melvorix.onexuser.domain.repositories.SmsRepository
import smscheck.CheckSmsCodeResult
import smsmodel.SmsResponse

class CheckSmsCodeNotAuthUseCase(private val smsRepository: SmsRepository) {

    suspend fun checkSmsCode(code: String, temporaryToken: TemporaryToken): CheckSmsCodeResult {
        val smsResponse = smsRepository.checkSmsCode(code, temporaryToken)
        return mapResponse(smsResponse)
    }

    private fun mapResponse(response: SmsResponse): CheckSmsCodeResult {
        if (response.isValidResponse()) {
            return CheckSmsCodeResult(response)
        } else {
            // Any single failed condition throws here, for example errorCode 5 with data present,
            // so the caller never receives a result built from an error reply.
            throw BadDataResponseException()
        }
    }

    /**
     * All three must hold: errorCode zero, no errorMessage, and data present.
     */
    private fun SmsResponse.isValidResponse() = errorCode == 0L && errorMessage.isNullOrEmpty() && data != null
}
