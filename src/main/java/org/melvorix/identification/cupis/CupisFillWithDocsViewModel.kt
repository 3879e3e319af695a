package org.melvorix.identification.cupis

import androidx.lifecycle.viewModelScope
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.domain.entity.ChangeProfileError
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.repositories.CupisPersonalData
import com.melvorix.onexuser.domain.repositories.CupisRepository
import configs.ConfigInteractor
import documentmodels.PhotoItemUiModel
import documents.DocumentsInteractor
import io.reactivex.Observable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import org.melvorix.domain.identification.models.InputFieldsEnum
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import rx.applySchedulers
import rx.withLoading

/**
 * The CUPIS identification form: the profile's missing personal and passport data, the photos of
 * the documents the server still needs, and the region and city. Saving sends the data; sending
 * also uploads the photos, and the check starts once every photo went through.
 */
class CupisFillWithDocsViewModel(
    private val profileInteractor: ProfileInteractor,
    private val cupisRepository: CupisRepository,
    private val userManager: UserManager,
    private val documentsInteractor: DocumentsInteractor,
    configInteractor: ConfigInteractor,
    private val errorHandler: ErrorHandler,
    private val router: Router,
) : BaseViewModel() {

    private val eventChannel = Channel<ViewState>(Channel.UNLIMITED)
    val events: Flow<ViewState> = eventChannel.receiveAsFlow()
    val mainLayoutVisibleState = MutableStateFlow(false)
    val progressState = MutableStateFlow(false)

    private val minAge = configInteractor.getSettingsConfig().minAge
    private var region: RegistrationChoice? = null
    private var city: RegistrationChoice? = null

    private fun send(state: ViewState) {
        viewModelScope.launch { eventChannel.send(state) }
    }

    private fun setLoading(loading: Boolean) {
        progressState.value = loading
    }

    /** Loads the profile: a user who still has to identify gets the form, anyone else the state of the check. */
    fun initData() {
        profileInteractor.getProfile(true)
            .applySchedulers()
            .withLoading(::setLoading)
            .subscribe(::onProfileLoaded, errorHandler::handleError)
            .disposeOnCleared()
    }

    private fun onProfileLoaded(profile: ProfileInfo) {
        if (profile.upridStatus !in FORM_STATUSES) {
            mainLayoutVisibleState.value = false
            send(ViewState.ShowUpridStatus(profile.upridStatus))
            return
        }
        mainLayoutVisibleState.value = true
        send(ViewState.ConfigureInputViews(profileFields(profile), minAge))
        loadRemainingDocs()
        send(ViewState.RestoreInputValues(documentsInteractor.getProfileFields()))
        send(ViewState.UpdatePhotoViews(documentsInteractor.getSavedDocuments()))
    }

    /** Every field of the form, with what the profile already holds; a field it holds is not asked again. */
    private fun profileFields(profile: ProfileInfo): Map<InputFieldsEnum, String> =
        InputFieldsEnum.entries.associateWith { "" } + mapOf(
            InputFieldsEnum.FIRST_NAME to profile.firstName,
            InputFieldsEnum.LAST_NAME to profile.lastName,
            InputFieldsEnum.MIDDLE_NAME to profile.middleName,
            InputFieldsEnum.BIRTH_DATE to profile.dateOfBirth,
            InputFieldsEnum.PLACE_BIRTH to profile.birthPlace,
            InputFieldsEnum.ADDRESS_OF_REGISTRATION to profile.address,
            InputFieldsEnum.INN to profile.inn,
        )

    private fun loadRemainingDocs() {
        documentsInteractor.getRemainingDocs(false, PASSPORT_DOC_TYPE)
            .applySchedulers()
            .subscribe({ docs ->
                send(ViewState.ShowDocumentsViews(docs.filter { it.docsCount != 0 }.map { it.docType.id }))
                send(ViewState.RefreshDocTypes)
            }, errorHandler::handleError)
            .disposeOnCleared()
    }

    fun loadRegions(countryId: Int) {
        userManager.secureRequestSingle { cupisRepository.getRegions(it, countryId) }
            .applySchedulers()
            .withLoading(::setLoading)
            .subscribe({ send(ViewState.ShowRegionChoices(it)) }, errorHandler::handleError)
            .disposeOnCleared()
    }

    /** The cities of the region chosen; none before a region is. */
    fun loadCities() {
        val regionId = region?.id ?: return
        userManager.secureRequestSingle { cupisRepository.getCities(it, regionId) }
            .applySchedulers()
            .withLoading(::setLoading)
            .subscribe({ send(ViewState.ShowCityChoices(it)) }, errorHandler::handleError)
            .disposeOnCleared()
    }

    /** A new region drops the city, which belonged to the old one. */
    fun onRegionSelected(choice: RegistrationChoice) {
        region = choice
        city = null
    }

    fun onCitySelected(choice: RegistrationChoice) {
        city = choice
    }

    fun saveInputValues(fields: Map<InputFieldsEnum, String>) {
        documentsInteractor.saveProfileFields(fields)
    }

    /** Send is possible once every document shown on the form has its photo. */
    fun updateDocTypes(selectedTypes: List<CupisDocTypeEnum>) {
        val photographed = documentsInteractor.getSavedDocuments().filter { it.filePath.isNotEmpty() }.map { it.documentType }
        send(ViewState.UpdateSendButtons(photographed.containsAll(selectedTypes)))
    }

    /** A tap asks for the camera and storage first ([permissionGranted] false); once granted the camera opens. */
    fun onMakePhotoClick(documentType: CupisDocTypeEnum, permissionGranted: Boolean) {
        if (permissionGranted) makeDocument(documentType, true)
        else send(ViewState.LaunchDocumentAction(documentType, CupisDocumentActionType.MAKE))
    }

    fun onChangePhotoClick(documentType: CupisDocTypeEnum, permissionGranted: Boolean) {
        if (permissionGranted) showDocumentAction(documentType, true)
        else send(ViewState.LaunchDocumentAction(documentType, CupisDocumentActionType.CHANGE))
    }

    fun makeDocument(documentType: CupisDocTypeEnum, permissionGranted: Boolean) {
        if (permissionGranted) send(ViewState.LaunchPhotoPicker(documentType))
    }

    fun showDocumentAction(documentType: CupisDocTypeEnum, permissionGranted: Boolean) {
        if (permissionGranted) send(ViewState.LaunchPhotoPicker(documentType))
    }

    fun removeDocument(documentType: CupisDocTypeEnum, permissionGranted: Boolean) {
        if (!permissionGranted) return
        updatePhoto(documentType, "", false, false, "", false)
        send(ViewState.RefreshDocTypes)
    }

    /** Records the photo of [documentType]; [upload] sends it at once. */
    fun updatePhoto(
        documentType: CupisDocTypeEnum,
        filePath: String,
        isFinished: Boolean,
        isSuccess: Boolean,
        errorMessage: String,
        upload: Boolean,
    ) {
        val document = PhotoItemUiModel(documentType, filePath, isFinished, isSuccess, errorMessage)
        send(ViewState.UpdatePhotoViews(documentsInteractor.buildDocuments(document)))
        if (upload) uploadPhotos(listOf(document)) {}
    }

    fun onPhotoCanceled() = Unit

    /**
     * Back asks before the form is left: with something typed or photographed it offers to save
     * it first. [allFieldsFilled] and [noFieldVisible] change nothing: an unsent form is never complete.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBackPressed(
        selectedTypes: List<CupisDocTypeEnum>,
        anyFieldFilled: Boolean,
        allFieldsFilled: Boolean,
        noFieldVisible: Boolean,
    ) {
        val photos = documentsInteractor.getSavedDocuments().any { it.filePath.isNotEmpty() && it.documentType in selectedTypes }
        send(ViewState.ShowExitDialog(anyFieldFilled || photos))
    }

    fun exit() {
        router.exit()
    }

    /**
     * [isSend] false saves the data and quits; true sends it, then the photos, and starts the
     * check. [docType] is the identity document the data is of.
     */
    fun sendPersonalData(
        isSend: Boolean,
        lastName: String,
        firstName: String,
        middleName: String,
        birthDate: String,
        birthPlace: String,
        docType: Int,
        series: String,
        number: String,
        issuedDate: String,
        issuedBy: String,
        issuedCode: String,
        address: String,
        inn: String,
        snils: String,
    ) {
        val data = CupisPersonalData(
            lastName, firstName, middleName, birthDate, birthPlace, docType, series, number, issuedDate, issuedBy,
            issuedCode, address, inn, snils, region?.id ?: 0L, city?.id ?: 0L, isSend,
        )
        userManager.secureRequestSingle { cupisRepository.sendPersonalData(it, data) }
            .applySchedulers()
            .withLoading(::setLoading)
            .subscribe({ errors -> onPersonalDataSent(isSend, errors) }, errorHandler::handleError)
            .disposeOnCleared()
    }

    private fun onPersonalDataSent(isSend: Boolean, errors: List<ChangeProfileError>) {
        when {
            errors.isNotEmpty() -> send(ViewState.ShowPersonalDataErrors(errors))
            !isSend -> exit()
            else -> uploadPhotos(documentsInteractor.getSavedDocuments().filter { it.filePath.isNotEmpty() }) { failed ->
                if (failed == null) send(ViewState.ShowSendingDataDialog)
                else send(ViewState.ShowDocumentsNotUploadedMessage(failed.errorMessage))
            }
        }
    }

    /** Uploads [photos] one after another; [onDone] gets the first that failed, or null. */
    private fun uploadPhotos(photos: List<PhotoItemUiModel>, onDone: (PhotoItemUiModel?) -> Unit) {
        Observable.fromIterable(photos)
            .concatMapSingle { photo ->
                documentsInteractor.uploadPhoto(photo)
                    .toSingleDefault(photo.copy(isFinished = true, isSuccess = true))
                    .onErrorReturn { error ->
                        val message = (error as? ServerException)?.message.orEmpty()
                        photo.copy(isFinished = true, isSuccess = false, errorMessage = message)
                    }
            }
            .toList()
            .applySchedulers()
            .withLoading(::setLoading)
            .subscribe({ results ->
                results.forEach(documentsInteractor::buildDocuments)
                send(ViewState.UpdatePhotoViews(documentsInteractor.getSavedDocuments()))
                onDone(results.firstOrNull { !it.isSuccess })
            }, errorHandler::handleError)
            .disposeOnCleared()
    }

    /** After the sending dialog: the form gives way to the state of the check. */
    fun onSendingDataConfirmed() {
        documentsInteractor.clearDocuments()
        initData()
    }

    /** A verified user passes the data on to CUPIS. */
    fun onPlaceholderSendClick() {
        userManager.secureRequestSingle(cupisRepository::sendToCupis)
            .applySchedulers()
            .withLoading(::setLoading)
            .subscribe({ send(ViewState.ShowSendSuccessMessage) }, errorHandler::handleError)
            .disposeOnCleared()
    }

    sealed class ViewState {
        data class LaunchPhotoPicker(val documentType: CupisDocTypeEnum) : ViewState()
        data class LaunchDocumentAction(val documentType: CupisDocTypeEnum, val actionType: CupisDocumentActionType) : ViewState()
        data class ConfigureInputViews(val fields: Map<InputFieldsEnum, String>, val userAge: Int) : ViewState()
        data class ShowExitDialog(val inputDataCollected: Boolean) : ViewState()
        data class RestoreInputValues(val fields: Map<InputFieldsEnum, String>) : ViewState()
        data class ShowCityChoices(val cities: List<RegistrationChoice>) : ViewState()
        data class ShowRegionChoices(val regions: List<RegistrationChoice>) : ViewState()
        data class UpdateSendButtons(val isAllDocTypesSelected: Boolean) : ViewState()
        data class ShowUpridStatus(val status: UpridStatusEnum) : ViewState()
        data class ShowPersonalDataErrors(val errors: List<ChangeProfileError>) : ViewState()
        data class ShowDocumentsViews(val documentTypeList: List<Int>) : ViewState()
        data object ShowSendSuccessMessage : ViewState()
        data object ShowSendingDataDialog : ViewState()
        data class ShowDocumentsNotUploadedMessage(val message: String) : ViewState()
        data class UpdatePhotoViews(val photoItems: List<PhotoItemUiModel>) : ViewState()
        data object RefreshDocTypes : ViewState()
        data object Undefined : ViewState()
    }

    private companion object {
        /** The statuses with which the user still fills the form. */
        val FORM_STATUSES = setOf(UpridStatusEnum.NEED_VERIFICATION, UpridStatusEnum.REDO_PHOTOS, UpridStatusEnum.REVERIFICATION)

        /** The Russian passport, the identity document the form is for. */
        const val PASSPORT_DOC_TYPE = 21
    }
}
