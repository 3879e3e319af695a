/*
 * Gives access to the remote verification service, which is built once from the generator on first
 * use. It also exposes the settings manager, which the submission helper in this package reads the
 * language from. Its own suspending call forwards document metadata to the service's verify
 * endpoint.
 */
package org.melvorix.data.verigram.datasources

import settings.AppSettingsManager
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexuser.domain.managers.UserManager
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import verigrammodels.VerificationResponse
import verigramservice.VerigramService

class VerigramRemoteDataSources(
    private val userManager: UserManager,
    internal val appSettingsManager: AppSettingsManager,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * Lazy, so the generator is first asked when a call or the submission helper touches it, and
     * the same instance is reused afterwards; internal so that helper can reach it.
     */
    internal val service: VerigramService by lazy {
        serviceGenerator.getService(VerigramService::class)
    }

    suspend fun sendVerification(
        token: String,
        lang: String,
        docType: Int,
        fileName: String,
        height: Int,
        width: Int,
    ): ErrorCodeResponse<VerificationResponse, ErrorsCode> {
        // Arguments pass through unchanged. Success and failure both come back in the returned
        // envelope rather than as a thrown error.
        return service.verify(
            token = token,
            lang = lang,
            docType = docType,
            fileName = fileName,
            height = height,
            width = width
        )
    }

    companion object
}
