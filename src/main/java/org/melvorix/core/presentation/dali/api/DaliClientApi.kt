/*
 * Sets up the shared DaliGallery instance: it first runs the is-active scenario, then gives the
 * gallery the provider's client and starts it.
 */
package org.melvorix.core.presentation.dali.api

import com.dali.galery.reflection.DaliGallery
import org.melvorix.core.domain.dali.usecases.SetDaliIsActiveScenario
import services.ServiceModuleProvider

class DaliClientApi(private val serviceModuleProvider: ServiceModuleProvider, private val setDaliIsActiveScenario: SetDaliIsActiveScenario)
{

    suspend fun configDaliClient(){
        setDaliIsActiveScenario()
        val daliGallery = DaliGallery.getInstance()
        // The client is set before start, so the gallery already holds it when it starts.
        daliGallery.setClient(serviceModuleProvider.client)
        daliGallery.start("","games")
    }
}
