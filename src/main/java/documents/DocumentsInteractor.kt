package documents

import com.melvorix.onexuser.data.user.UserPreferences
import documentmodels.DocsListItem
import documentmodels.PhotoItemUiModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.File
import network.ServiceGenerator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import org.melvorix.domain.identification.models.InputFieldsEnum
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The document photos of the identification screens and the form values typed beside them. They
 * are kept here, one instance for the app, so they outlive a screen that is left for the camera
 * or the photo's own screen and opened again.
 */
class DocumentsInteractor(
    private val userPreferences: UserPreferences,
    private val serviceGenerator: ServiceGenerator,
) {

    private var documents: List<PhotoItemUiModel> = noPhotos()
    private var profileFields: Map<InputFieldsEnum, String> = emptyMap()
    private val documentActions = PublishSubject.create<CupisDocumentActionType>()
    private val photoStates = PublishSubject.create<PhotoItemUiModel>()

    private fun service(): DocumentsService = serviceGenerator.getService(DocumentsService::class)

    /** Sends the photo's file as the document of its type. */
    fun uploadPhoto(document: PhotoItemUiModel): Completable =
        userPreferences.withToken {
            service().uploadDocument(it, document.documentType.id, File(document.filePath).asRequestBody(IMAGE))
        }.ignoreElement()

    /** Puts [document] in the place of the one of its type and answers the list. */
    fun buildDocuments(document: PhotoItemUiModel): List<PhotoItemUiModel> {
        documents = documents.map { if (it.documentType == document.documentType) document else it }
        return documents
    }

    fun getSavedDocuments(): List<PhotoItemUiModel> = documents

    fun clearDocuments() {
        documents = noPhotos()
    }

    /** A slot for every document type, with no photo yet: the form offers to take each. */
    private fun noPhotos(): List<PhotoItemUiModel> =
        CupisDocTypeEnum.entries.filter { it != CupisDocTypeEnum.DEFAULT }.map { PhotoItemUiModel(it) }

    fun getProfileFields(): Map<InputFieldsEnum, String> = profileFields

    fun saveProfileFields(fields: Map<InputFieldsEnum, String>) {
        profileFields = fields
    }

    /**
     * The photos the server still needs for the identity document [docTypeId]; [changeDocType]
     * tells it the user is choosing that document anew.
     */
    fun getRemainingDocs(changeDocType: Boolean, docTypeId: Int): Single<List<DocsListItem>> =
        userPreferences.withToken { service().getRemainingDocs(it, docTypeId, changeDocType) }
            .map { list ->
                list.mapNotNull { item ->
                    CupisDocTypeEnum.entries.find { it.id == item.docType }?.let { DocsListItem(it, item.docsCount) }
                }
            }

    /** What the user chose on a photo's own screen. */
    fun observeDocumentActions(): Observable<CupisDocumentActionType> = documentActions

    /** The photos confirmed on a photo's own screen, for the open form to upload. */
    fun observePhotoState(): Observable<PhotoItemUiModel> = photoStates

    private companion object {
        val IMAGE = "image/jpeg".toMediaType()
    }
}

interface DocumentsService {

    @POST("/user/documents/upload")
    fun uploadDocument(
        @Header("Authorization") authorization: String,
        @Query("docType") docType: Int,
        @Body photo: RequestBody,
    ): Single<ResponseBody>

    @GET("/user/documents/remaining")
    fun getRemainingDocs(
        @Header("Authorization") authorization: String,
        @Query("docTypeId") docTypeId: Int,
        @Query("changeDocType") changeDocType: Boolean,
    ): Single<List<RemainingDocResponse>>
}

/** A photo type ([docType], a [CupisDocTypeEnum] id) and how many of it are still needed. */
data class RemainingDocResponse(val docType: Int, val docsCount: Int)
