package org.melvorix.starter.data.repositories

import fl1.LocalTimeService
import n00.v_2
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
    fun loadTime(time: Long): v_2<b0_2> {
        return service().getTime(time)
    }
}
