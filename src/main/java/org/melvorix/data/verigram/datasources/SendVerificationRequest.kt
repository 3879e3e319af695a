/*
 * Holds one verification submission's payload so it can be sent later with only a token and a user
 * id. Invoking it reads the current language from the data source's settings manager and forwards
 * everything to the service's multipart upload.
 */
package org.melvorix.data.verigram.datasources

import com.melvorix.onexcore.data.errors.ErrorsCode
import okhttp3.MultipartBody
import io.reactivex.Single
import responsemodels.ErrorCodeResponse
import verigrammodels.VerificationData

@Suppress("FunctionName")
private class SendVerificationRequest(
    private val sources: VerigramRemoteDataSources,
    private val request: VerificationData?,
    private val partDocFace: MultipartBody.Part?,
    private val partVeriliveFace: MultipartBody.Part?,
    private val partDocList: List<MultipartBody.Part>,
) : Function2<String, Long, Single<ErrorCodeResponse<Any, ErrorsCode>>> {
    override fun invoke(
        token: String,
        userId: Long,
    ): Single<ErrorCodeResponse<Any, ErrorsCode>> {
        val lang = sources.appSettingsManager.getLang()
        // The document parts are spread as trailing varargs after the two face parts, so an empty
        // list sends only the request and the face parts.
        return sources.service.sendVerification(
            token,
            lang,
            request,
            partDocFace,
            partVeriliveFace,
            *partDocList.toTypedArray()
        )
    }
}
