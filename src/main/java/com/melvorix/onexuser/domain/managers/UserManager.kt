package com.melvorix.onexuser.domain.managers

import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Runs the signed-in user's requests. [userToken] gives the stored session token, "" when nobody
 * is signed in.
 */
class UserManager(
    private val balanceId: () -> Long = { 0L },
    private val userId: () -> Long = { 0L },
    private val userToken: () -> String,
) {

    /** [completableWithToken] for a request that answers a value. */
    fun <T : Any> secureRequestSingle(request: (authorization: String) -> Single<T>): Single<T> =
        Single.defer {
            val token = userToken()
            if (token.isEmpty()) Single.error(UnauthorizedException()) else request("Bearer $token")
        }.onErrorResumeNext { error: Throwable -> Single.error(signedOut(error)) }

    /** [secureRequestSingle] for a request that also names the signed-in user. */
    fun <T : Any> secureRequestUserId(request: (authorization: String, userId: Long) -> Single<T>): Single<T> =
        secureRequestSingle { request(it, userId()) }

    /** [secureRequestUserId] for a request that answers again with each change. */
    fun <T : Any> secureRequestObservable(request: (authorization: String, userId: Long) -> Observable<T>): Observable<T> =
        Observable.defer {
            val token = userToken()
            if (token.isEmpty()) Observable.error(UnauthorizedException()) else request("Bearer $token", userId())
        }.onErrorResumeNext { error: Throwable -> Observable.error(signedOut(error)) }

    fun secureRequestCompletable(request: (authorization: String) -> Completable): Completable =
        completableWithToken(request)

    /**
     * Like [completableWithToken], for a request that answers; it also gets the id of the balance
     * the user has chosen, 0 when none is.
     */
    fun <T : Any> secureRequest(request: (authorization: String, balanceId: Long) -> Single<T>): Single<T> =
        Single.defer {
            var result: T? = null
            completableWithToken { authorization ->
                request(authorization, balanceId()).doOnSuccess { result = it }.ignoreElement()
            }.toSingle { result!! }
        }


    /**
     * Runs [request] with the `Authorization` header value of the session. Without a session, and
     * when the server answers 401 to it, the result is [UnauthorizedException], which the callers
     * take as "signed out".
     */
    fun completableWithToken(request: (authorization: String) -> Completable): Completable =
        Completable.defer {
            val token = userToken()
            if (token.isEmpty()) {
                Completable.error(UnauthorizedException())
            } else {
                request("Bearer $token")
            }
        }.onErrorResumeNext { error: Throwable -> Completable.error(signedOut(error)) }

    private fun signedOut(error: Throwable): Throwable =
        if (error is HttpException && error.code() == HTTP_UNAUTHORIZED) UnauthorizedException() else error

    /** This device's push token, once the push service has handed one out. */
    @Volatile
    var pushToken: String = ""
        private set

    fun savePushToken(token: String) {
        pushToken = token
    }

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
    }
}
