package com.melvorix.onexuser.data.network.services

import com.melvorix.onexuser.data.network.responses.DeviceNameResponse
import com.melvorix.onexuser.data.network.responses.ProfileResponse
import com.melvorix.onexuser.data.network.responses.UserInfoResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** The user's own data; the calls that need the user carry its token in `Authorization`. */
interface UserService {

    @GET("/user/info")
    fun getUser(@Header("Authorization") authorization: String): Single<UserInfoResponse>

    @GET("/user/profile")
    fun getProfile(@Header("Authorization") authorization: String): Single<ProfileResponse>

    @GET("/device/name")
    fun getDeviceName(@Query("model") model: String): Single<DeviceNameResponse>
}
