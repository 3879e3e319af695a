package com.melvorix.onexuser.data.user

import android.content.Context
import android.content.SharedPreferences
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * The signed-in user's token and id, kept in SharedPreferences so the session outlives the
 * process. The user counts as authorized while a token is stored.
 */
class UserPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val token: String
        get() = prefs.getString(KEY_TOKEN, "").orEmpty()

    val userId: Long
        get() = prefs.getLong(KEY_USER_ID, 0L)

    /** Called once a login succeeds. */
    fun saveUser(token: String, userId: Long) {
        prefs.edit().putString(KEY_TOKEN, token).putLong(KEY_USER_ID, userId).apply()
    }

    /** Whether a user is signed in: now, then after each sign-in or sign-out. */
    fun observeAuthorized(): Observable<Boolean> = Observable.create { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_TOKEN || key == null) emitter.onNext(token.isNotEmpty())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        emitter.onNext(token.isNotEmpty())
    }

    /** Ends the session (logout). */
    fun clear() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).apply()
    }

    /**
     * Runs [request] with the `Authorization` header value of the stored token. Without a token,
     * and when the server answers 401 to it, the result is [UnauthorizedException], the one error
     * the callers treat as "signed out".
     */
    fun <T : Any> withToken(request: (authorization: String) -> Single<T>): Single<T> =
        Single.defer {
            val token = token
            if (token.isEmpty()) {
                Single.error(UnauthorizedException())
            } else {
                request("Bearer $token")
            }
        }.onErrorResumeNext { error: Throwable ->
            if (error is HttpException && error.code() == HTTP_UNAUTHORIZED) {
                Single.error(UnauthorizedException())
            } else {
                Single.error(error)
            }
        }

    private companion object {
        const val PREFS_NAME = "user"
        const val KEY_TOKEN = "token"
        const val KEY_USER_ID = "user_id"
        const val HTTP_UNAUTHORIZED = 401
    }
}
