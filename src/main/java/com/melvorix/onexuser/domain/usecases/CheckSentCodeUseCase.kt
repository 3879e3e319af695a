/*
 * Checks a sent code through SmsRepository and wraps the reply in CheckSentCodeResult, then clears
 * the repository's code state.
 */
package com.melvorix.onexuser.domain.usecases

import com.melvorix.onexuser.domain.models.TemporaryToken
import com.melvorix.onexuser.domain.repositories.SmsRepository
import smscheck.CheckSentCodeResult

class CheckSentCodeUseCase(private val smsRepository: SmsRepository) {

    suspend fun checkCode(code: String, token: TemporaryToken): CheckSentCodeResult {
        val result = CheckSentCodeResult(smsRepository.checkSentCode(code, token, false))
        // This runs only after the check returns, so if checkSentCode throws, the code state is
        // left as it was.
        smsRepository.resetCodeState()
        return result
    }
}
