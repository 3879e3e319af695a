package org.melvorix.starter.data.repositories

import fl1.LocalTimeService
import io.reactivex.Single
import okhttp3.b0_2
import zg.ServiceGenerator

class LocalTimeRepository(
    private val serviceGenerator: ServiceGenerator
) {
    // A new service instance is requested on every call.
    private val service: () -> LocalTimeService = { serviceGenerator.getService(LocalTimeService::class) }
    /**
     * Returns the service's result for the given time unchanged.
     */
    fun loadTime(time: Long): Single<b0_2> {
        return service().getTime(time)
    }
}
