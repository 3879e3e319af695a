/*
 * Turns an SMS answer into a restore-password result.
 */
package restorepasswordmapper

import com.melvorix.onexuser.domain.models.TemporaryToken
import restorepassword.RestorePasswordResult
import smsmodel.SmsResponse

/**
 * No data or no guid gives a null token; a missing token string becomes empty.
 */
fun SmsResponse.toRestorePasswordResult(): RestorePasswordResult =
    RestorePasswordResult(data?.let { value -> value.guid?.let { TemporaryToken(it, value.token.orEmpty()) } })
