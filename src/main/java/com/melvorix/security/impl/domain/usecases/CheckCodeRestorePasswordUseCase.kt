/*
 * Checks a password-restore SMS code, picking the unauthorized or authorized repository call by
 * the user's sign-in state, and maps either reply to a RestorePasswordResult.
 */
package com.melvorix.security.impl.domain.usecases

import com.melvorix.onexuser.domain.models.TemporaryToken
import com.melvorix.onexuser.domain.repositories.SmsRepository
import restorepassword.RestorePasswordResult
import restorepasswordmapper.toRestorePasswordResult
import user.UserRepository

class CheckCodeRestorePasswordUseCase(
    private val smsRepository: SmsRepository,
    private val userRepository: UserRepository,
) {
    suspend fun checkCodeRestorePassword(code: String, temporaryToken: TemporaryToken): RestorePasswordResult {
        // A signed-out user goes through checkSmsCode, and when isAuthenticated returns true,
        // checkSmsCodeAuthorized gets the same code and token instead.
        val smsResponse = if (!userRepository.isAuthenticated()) {
            smsRepository.checkSmsCode(code, temporaryToken)
        } else {
            smsRepository.checkSmsCodeAuthorized(code, temporaryToken)
        }
        return smsResponse.toRestorePasswordResult()
    }
}
