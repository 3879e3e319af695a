package com.melvorix.onexuser.data.auth

import auth.AuthData
import auth.AuthDataRequest
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.network.services.TokenAuthService
import com.melvorix.onexuser.data.network.services.TokenAuthService.TokenAuthErrorCode
import com.melvorix.onexuser.data.user.UserPreferences
import io.reactivex.Single
import network.ServiceGenerator

/**
 * The login through `/UserAuth/Auth`. A session the server hands out is stored at once, so the
 * user counts as signed in before the screen hears of it.
 */
class TokenAuthRepository(
    private val serviceGenerator: ServiceGenerator,
    private val userPreferences: UserPreferences,
) {

    private fun service(): TokenAuthService = serviceGenerator.getService(TokenAuthService::class)

    /** The signed-in user's id; a [ServerException] with the server's text when it refuses. */
    fun authorize(authData: AuthData): Single<Long> =
        Single.defer { service().authorize(AGGREGATOR_TOKEN, API_VERSION, authData.toRequest()) }
            .map { response ->
                val value = response.value
                val code = response.errorCode ?: TokenAuthErrorCode.OK
                if (code != TokenAuthErrorCode.OK || value?.token.isNullOrEmpty()) {
                    throw ServerException(response.error.orEmpty())
                }
                val userId = value?.userId ?: 0L
                userPreferences.saveUser(value?.token.orEmpty(), userId)
                userId
            }

    private fun AuthData.toRequest() = AuthDataRequest(
        login = login,
        password = password,
        isPhone = isPhone,
        socialType = socialType,
        socialToken = socialToken,
        socialTokenSecret = socialTokenSecret,
        socialPersonId = socialPerson?.id.orEmpty(),
    )

    private companion object {
        /** No casino aggregator session exists before the login. */
        const val AGGREGATOR_TOKEN = ""
        const val API_VERSION = "1"
    }
}
