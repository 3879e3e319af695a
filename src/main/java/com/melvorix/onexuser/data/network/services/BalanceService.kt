/*
 * Retrofit call that lists the signed-in user's balances as BalanceResponse items.
 */
package com.melvorix.onexuser.data.network.services

import com.melvorix.onexuser.data.network.responses.BalanceResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface BalanceService {

    /**
     * BalanceInteractor passes the Bearer value from withToken here.
     */
    @GET("/user/balances")
    fun getBalances(@Header("Authorization") authorization: String): Single<List<BalanceResponse>>
}
