package com.melvorix.onexuser.domain.user

import com.melvorix.onexuser.data.models.user.UserInfo
import com.melvorix.onexuser.data.network.services.UserService
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.entity.DeviceName
import com.melvorix.onexuser.domain.exceptions.UnauthorizedException
import io.reactivex.Observable
import io.reactivex.Single
import network.ServiceGenerator

class UserInteractor(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    private fun service(): UserService = serviceGenerator.getService(UserService::class)

    fun isAuthorized(): Single<Boolean> = Single.fromCallable { userPreferences.token.isNotEmpty() }

    /** Each sign-in and sign-out, as the login state before and after it. */
    fun observeLoginState(): Observable<LoginStateModel> =
        userPreferences.observeAuthorized()
            .distinctUntilChanged()
            .buffer(2, 1)
            .filter { it.size == 2 }
            .map { (previous, current) -> LoginStateModel(previous, current) }

    /** The id stored with the token; [UnauthorizedException] when no user is signed in. */
    fun getUserId(): Single<Long> = Single.fromCallable {
        if (userPreferences.token.isEmpty()) throw UnauthorizedException()
        userPreferences.userId
    }

    /** Asks the server for the user behind the stored token, which also proves the token valid. */
    fun getUser(): Single<UserInfo> =
        userPreferences.withToken { service().getUser(it) }
            .map { UserInfo(userId = it.userId ?: 0L) }

    /** The market name for a device [model] (e.g. `Build.MODEL`); needs no signed-in user. */
    fun getDeviceName(model: String): Single<DeviceName> =
        Single.defer { service().getDeviceName(model) }
            .map { DeviceName(vendor = it.vendor.orEmpty(), model = it.model.orEmpty()) }
}
