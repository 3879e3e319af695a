package com.melvorix.settings.data

import android.content.Context
import com.melvorix.onexuser.data.user.UserPreferences
import io.reactivex.Single
import network.ServiceGenerator
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * What the settings screen keeps on the device (the QR-login switch) and asks the backend: a QR code
 * scanned on the settings screen logs in the session that shows it.
 */
class SettingsRepository(
    context: Context,
    private val serviceGenerator: ServiceGenerator,
    private val userPreferences: UserPreferences,
) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var qrLoginEnabled: Boolean
        get() = prefs.getBoolean(KEY_QR_LOGIN, false)
        set(value) = prefs.edit().putBoolean(KEY_QR_LOGIN, value).apply()

    /**
     * Sends the scanned [qrData]. A signed-in user confirms the session the code stands for; without
     * a user, the answer carries the token of the user the code logs in here.
     */
    fun sendQrCode(qrData: String): Single<QrAuthResponse> = Single.defer {
        val token = userPreferences.token
        val authorization = if (token.isEmpty()) "" else "Bearer $token"
        serviceGenerator.getService(SettingsService::class).sendQrCode(authorization, QrAuthRequest(qrData))
    }.doOnSuccess { answer ->
        if (userPreferences.token.isEmpty() && !answer.token.isNullOrEmpty()) {
            userPreferences.saveUser(answer.token, answer.userId ?: 0L)
        }
    }

    private companion object {
        const val PREFS_NAME = "settings"
        const val KEY_QR_LOGIN = "qr_login_enabled"
    }
}

interface SettingsService {

    @POST("/qr/auth")
    fun sendQrCode(@Header("Authorization") authorization: String, @Body request: QrAuthRequest): Single<QrAuthResponse>
}

data class QrAuthRequest(val qrData: String)

/** The session the code logs in, or the server's reason for refusing it. */
data class QrAuthResponse(val token: String? = null, val userId: Long? = null, val error: String? = null)
