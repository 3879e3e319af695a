/*
 * Retrofit call for the newest build; the path resolves against ServiceGenerator's base URL.
 */
package org.melvorix.appupdate.impl.data

import io.reactivex.Single
import retrofit2.http.GET

interface AppUpdateService {

    @GET("appupdate/latest")
    fun getLatestVersion(): Single<AppUpdateResponse>
}
