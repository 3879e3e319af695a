/*
 * Runs the Ukrainian document-upload identification screen and reports every UI change as a
 * ViewEvent on one channel that the screen collects through events. On creation it loads the
 * profile, and a profile that still needs verification leads to loading document types and then
 * the remaining required documents. Photo upload is driven by document actions observed from
 * DocumentsInteractor, with currentDocument as the single in-progress item, which is saved into
 * the documents list and then cleared. Profile edits are sent as a diff against the loaded
 * profile, and success or failure ends in navigation or error events.
 */
package org.melvorix.identification.ua

import androidx.lifecycle.viewModelScope
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.models.profile.document.DocumentType
import com.melvorix.onexuser.data.models.profile.document.Type
import com.melvorix.onexuser.domain.entity.ChangeProfileError
import com.melvorix.onexuser.domain.entity.ChangeProfileResult
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.interactors.ChangeProfileInteractor
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import documents.DocumentsInteractor
import documentmodels.DocsListItem
import documentmodels.PhotoItemUiModel
import rx.DisposableDelegate as RelatedUpdaterDelegate
import rx.applySchedulers
import rx.withLoading as showProgress
import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import org.melvorix.domain.identification.models.InputFieldsEnum
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.router.navigation.IdentificationScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import configs.ConfigInteractor
import configs.SettingsConfig

class UaUploadDocsViewModel(
    private val profileInteractor: ProfileInteractor,
    private val documentsInteractor: DocumentsInteractor,
    private val changeProfileInteractor: ChangeProfileInteractor,
    private val identificationScreenProvider: IdentificationScreenProvider,
    private val router: Router,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    configInteractor: ConfigInteractor,
    private val errorHandler: ErrorHandler,
) : BaseViewModel() {
    /**
     * Assigned through the delegate rather than disposeOnCleared, so each new remaining-docs
     * request is stored in this property instead of the cleared-disposables list.
     */
    private var remainingDocsDisposable: Disposable? by RelatedUpdaterDelegate(destroyDisposable())
    private var docsListDisposable: Disposable? by RelatedUpdaterDelegate(destroyDisposable())

    /**
     * Set to true only once the remaining-docs list has loaded, and set back to false on resume or
     * when verification is no longer required; updateUploadButton emits the button state only
     * while this is true.
     */
    private var documentsReady: Boolean = false
    /**
     * Zero means no type chosen yet; handleProfileInfo fills it from the profile and
     * mapDocumentTypes from the first listed type, and saveDataAndQuit compares it against the
     * profile's type.
     */
    private var selectedDocTypeId = 0
    /**
     * Lets onResume skip the profile reload on the first resume, because init has already started
     * one.
     */
    private var firstLoad = true
    private var currentDocument: PhotoItemUiModel = PhotoItemUiModel()
    private var documents: List<PhotoItemUiModel> = listOf()
    private val config: SettingsConfig = configInteractor.getSettingsConfig()
    private var remainingDocIds: List<Int> = listOf()
    /**
     * Replaced only by the initial load (isRefreshUserData true), so isProfileChanged and
     * saveDataAndQuit diff against that profile.
     */
    private var profile: ProfileInfo = ProfileInfo.empty()

    /**
     * Uses the default rendezvous capacity; receiveAsFlow hands each event to a single collector.
     */
    private val eventChannel = Channel<ViewEvent>()
    val events: Flow<ViewEvent>
        get() = eventChannel.receiveAsFlow()

    /**
     * Document actions are observed before the first profile load starts; getUserData(true) loads
     * with no delay and treats the result as the reference profile.
     */
    init {
        observeDocumentActions()
        getUserData(true)
    }

    /**
     * Each send runs in its own viewModelScope coroutine, so callers on the main thread never
     * suspend while the channel waits for a collector.
     */
    private fun <T : Any> Channel<T>.sendInViewModelScope(event: T) {
        viewModelScope.launch {
            this@sendInViewModelScope.send(event)
        }
    }

    /**
     * A successful upload is recorded as finished and successful for the same type and file, then
     * merged into the documents list.
     */
    private fun handleUploadSuccess(document: PhotoItemUiModel) {
        setCurrentDocument(
            document.documentType,
            document.filePath,
            isFinished = true,
            isSuccessful = true
        )
        saveCurrentDocument()
    }

    /**
     * The document is still saved, marked finished but not successful, so the list shows the
     * failure; only a ServerException with a non-empty message supplies the error text, and
     * anything else gives an empty one.
     */
    private fun handleUploadError(document: PhotoItemUiModel, throwable: Throwable) {
        errorHandler.handleError(throwable) { error ->
            val errorMessage = if (error is ServerException) {
                error.message.takeIf { it?.isNotEmpty() ?: false } ?: ""
            } else {
                ""
            }
            setCurrentDocument(
                document.documentType,
                document.filePath,
                isFinished = true,
                isSuccessful = false,
                errorMessage
            )
            saveCurrentDocument()
        }
    }

    /**
     * Uploads the document passed in, which here is currentDocument captured at CONFIRM time, so
     * later changes to currentDocument do not affect which item the callbacks record.
     */
    private fun uploadPhoto(document: PhotoItemUiModel) {
        documentsInteractor
            .uploadPhoto(document)
            .applySchedulers()
            .subscribe(
                { handleUploadSuccess(document) },
                { error -> handleUploadError(document, error) }
            )
            .disposeOnCleared()
    }

    /**
     * Uses the 3500 ms delayed load, whose result does not replace the reference profile.
     */
    fun refreshUserData() {
        getUserData()
    }

    /**
     * Skipped when currentDocument isEmpty; otherwise the interactor merges it into the full list,
     * the list and an EmptyEvent are emitted, and currentDocument is cleared so the next action
     * starts fresh.
     */
    fun saveCurrentDocument() {
        if (currentDocument.isEmpty()) return
        documents = documentsInteractor.buildDocuments(currentDocument)
        eventChannel.sendInViewModelScope(ViewEvent.DocumentsListUpdated(documents))
        eventChannel.sendInViewModelScope(ViewEvent.EmptyEvent)
        resetCurrentDocument()
    }

    fun sendDocsReadyState(visibleDocViewsType: List<CupisDocTypeEnum>) {
        eventChannel.sendInViewModelScope(ViewEvent.DocsReadyChanged(isVisibleDocsReady(visibleDocViewsType)))
    }

    /**
     * With isChanging the type is only reported as selected; otherwise the screen is asked to
     * offer the CHANGE action for it.
     */
    fun showDocumentAction(documentType: CupisDocTypeEnum, isChanging: Boolean = false) {
        if (isChanging) {
            eventChannel.sendInViewModelScope(ViewEvent.DocumentTypeSelected(documentType))
        } else {
            eventChannel.sendInViewModelScope(ViewEvent.DocumentActionRequested(documentType, CupisDocumentActionType.CHANGE))
        }
    }

    /**
     * The document type counts as a profile change too, so picking a different type alone makes
     * this true.
     */
    fun isProfileChanged(
        lastName: String,
        firstName: String,
        birthday: String
    ): Boolean {
        return profile.firstName != firstName ||
                profile.lastName != lastName ||
                profile.dateOfBirth != birthday ||
                profile.documentTypeId != selectedDocTypeId
    }

    /**
     * Enabled means a file is chosen but the visible docs and profile are not both complete.
     * Example: file selected, docs ready, profile full gives true && !(true && true) = false.
     * Before the remaining docs have loaded, or with no file, no state is sent and the profile is
     * reloaded instead, which on success navigates to the identification screen.
     */
    fun updateUploadButton(
        visibleDocViewsType: List<CupisDocTypeEnum>,
        isFileSelected: Boolean,
        isProfileFullFilled: Boolean,
    ) {
        val isDocsReady = isVisibleDocsReady(visibleDocViewsType)
        val isUploadEnabled = isFileSelected && !(isDocsReady && isProfileFullFilled)
        if (isFileSelected && documentsReady) {
            eventChannel.sendInViewModelScope(ViewEvent.UploadButtonState(isUploadEnabled))
        } else {
            loadProfile()
        }
    }

    /**
     * An empty visible list counts as ready, and so does a visible list that no saved document
     * matches, because all() on an empty filter is true.
     */
    private fun isVisibleDocsReady(visible: List<CupisDocTypeEnum>): Boolean {
        return if (visible.isEmpty()) true
        else documents
            .filter { visible.contains(it.documentType) }
            .all { it.isFinished }
    }

    fun resetCurrentDocument() {
        currentDocument = PhotoItemUiModel()
    }

    /**
     * When changing, a current document with only the type (no path, unfinished) is saved, which
     * replaces that type's entry; otherwise the screen is asked to confirm DELETE.
     */
    fun deleteDocument(documentType: CupisDocTypeEnum, isChanging: Boolean) {
        if (isChanging) {
            setCurrentDocument(documentType)
            saveCurrentDocument()
        } else {
            eventChannel.sendInViewModelScope(ViewEvent.DocumentActionRequested(documentType, CupisDocumentActionType.DELETE))
        }
    }

    /**
     * Forces a fresh profile fetch; success always leads to the identification screen, whatever
     * the profile says.
     */
    fun loadProfile() {
        profileInteractor
            .getProfile(true)
            .applySchedulers()
            .subscribe(
                { navigateToIdentificationScreen() },
                { error -> errorHandler.handleError(error) }
            )
            .disposeOnCleared()
    }

    private fun navigateToIdentificationScreen() {
        router.navigateTo(identificationScreenProvider.getIdentificationScreen())
    }

    /**
     * The country id here matches the one saveDataAndQuit sends. needChangeDocTypes controls the
     * title event and the remaining-docs query, and update controls whether the full type list is
     * emitted.
     */
    fun getDocTypes(
        needChangeDocTypes: Boolean = false,
        update: Boolean = false,
    ) {
        changeProfileInteractor
            .getDocumentTypes(countryId = 2)
            .applySchedulers()
            .showProgress { eventChannel.sendInViewModelScope(ViewEvent.LoadingChanged(it)) }
            .map { docTypeList ->
                mapDocumentTypes(docTypeList)
            }
            .subscribe(
                { documentsTypeList ->
                    onDocumentTypesLoaded(
                        needChangeDocTypes,
                        update,
                        documentsTypeList,
                    )
                },
                { error -> errorHandler.handleError(error) }
            )
            .disposeOnCleared()
    }

    /**
     * Has a side effect: if no type is chosen yet, the first entry becomes chosen and its id is
     * stored. Example: ids [5, 7] with selectedDocTypeId 0 mark 5 and store 5; with 7 already
     * stored only the second is marked; an id not in the list marks none.
     */
    private fun mapDocumentTypes(docTypeList: List<DocumentType>): List<Type> {
        return docTypeList.mapIndexed { index, documentType ->
            val isChoose = if (index == 0 && selectedDocTypeId == 0) {
                selectedDocTypeId = documentType.id
                true
            } else {
                selectedDocTypeId == documentType.id
            }
            Type(documentType, isChoose)
        }
    }

    private fun onDocumentTypesLoaded(
        needChangeDocTypes: Boolean,
        update: Boolean,
        documentsTypeList: List<Type>,
    ) {
        // If no type is marked, the title sent is empty.
        if (needChangeDocTypes) {
            val selectedTitle = documentsTypeList.find { it.choose }?.documentType?.title ?: ""
            eventChannel.sendInViewModelScope(ViewEvent.DocumentTitleSelected(selectedTitle))
        }

        // Must run after mapDocumentTypes, because the remaining-docs query reads
        // selectedDocTypeId, which the mapping may have just set.
        loadDocumentsList(needChangeDocTypes)
        loadDocuments()

        if (update) {
            eventChannel.sendInViewModelScope(ViewEvent.DocumentTypesLoaded(documentsTypeList))
        }
    }

    /**
     * Replaces the in-memory list with what the interactor has stored, dropping any unsaved
     * currentDocument.
     */
    fun loadDocuments() {
        documents = documentsInteractor.getSavedDocuments()
        eventChannel.sendInViewModelScope(ViewEvent.DocumentsListUpdated(documents))
    }

    /**
     * Buttons are disabled before the stored profile field texts are sent.
     */
    fun showProfileFields() {
        eventChannel.sendInViewModelScope(ViewEvent.ButtonsEnabled(false))
        eventChannel.sendInViewModelScope(ViewEvent.ProfileTextMap(documentsInteractor.getProfileFields()))
    }

    fun loadDocumentsList(needChangeDocTypes: Boolean) {
        remainingDocsDisposable = documentsInteractor
            .getRemainingDocs(needChangeDocTypes, selectedDocTypeId)
            .applySchedulers()
            .subscribe(
                { documentsList -> onDocumentsListLoaded(documentsList) },
                { error -> errorHandler.handleError(error) }
            )
    }

    /**
     * Keeps only types with at least one doc still required. Example: type 1 with docsCount 2 and
     * type 3 with 0 give [1]. Marking documentsReady here is what lets updateUploadButton emit a
     * state.
     */
    private fun onDocumentsListLoaded(
        listOfListsOfDocs: List<DocsListItem>,
    ) {
        remainingDocIds = listOfListsOfDocs
            .filter { it.docsCount != 0 }
            .map { it.docType.id }
        eventChannel.sendInViewModelScope(ViewEvent.RemainingDocsLoaded(remainingDocIds))
        documentsReady = true
        eventChannel.sendInViewModelScope(ViewEvent.EmptyEvent)
    }

    /**
     * The flag name is inverted compared with the timing: true loads at once (0 ms) and false
     * waits 3500 ms before emitting. The same flag then decides whether the result replaces the
     * reference profile and changes the doc-type title.
     */
    fun getUserData(
        withDelay: Boolean = false,
    ) {
        val delay = if (withDelay) 0L else 3500L
        profileInteractor
            .getProfile(true)
            .delay(delay, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .showProgress { eventChannel.sendInViewModelScope(ViewEvent.LoadingChanged(it)) }
            .subscribe(
                { onUserDataLoaded(it, withDelay) },
                { onUserDataError(it) }
            )
            .disposeOnCleared()
    }

    private fun onUserDataLoaded(it: ProfileInfo, needChangeDocTypes: Boolean) {
        handleProfileInfo(it, needChangeDocTypes)
    }

    private fun onUserDataError(it: Throwable) {
        errorHandler.handleError(it)
    }

    /**
     * Each emitted action is handled against the current value of currentDocument.
     */
    fun observeDocumentActions() {
        documentsInteractor
            .observeDocumentActions()
            .applySchedulers()
            .subscribe(
                { type -> onDocumentActionChanged(type) },
                { errorHandler.handleError(it) }
            )
            .disposeOnCleared()
    }

    /**
     * Only the three statuses in isVerificationRequired show the form; any other status clears
     * documentsReady and just reports the status. A type id already chosen on screen is kept over
     * the profile's one.
     */
    fun handleProfileInfo(
        profileInfo: ProfileInfo,
        isRefreshUserData: Boolean,
    ) {
        if (isRefreshUserData) {
            profile = profileInfo
        }

        if (isVerificationRequired(profileInfo.upridStatus)) {
            if (selectedDocTypeId == 0) selectedDocTypeId = profileInfo.documentTypeId
            val fieldsValues = mapOf(
                InputFieldsEnum.PASSPORT to profileInfo.passport,
                InputFieldsEnum.LAST_NAME to profileInfo.lastName,
                InputFieldsEnum.FIRST_NAME to profileInfo.firstName,
                InputFieldsEnum.BIRTH_DATE to profileInfo.dateOfBirth
            )
            eventChannel.sendInViewModelScope(
                ViewEvent.ProfileLoaded(
                    fieldsValues,
                    config.minAge
                )
            )
            getDocTypes(needChangeDocTypes = isRefreshUserData)
        } else {
            documentsReady = false
            eventChannel.sendInViewModelScope(ViewEvent.UpridStatusChanged(profileInfo.upridStatus))
        }
    }

    /**
     * A null or any other action, such as DELETE or MAKE, discards the in-progress document.
     */
    private fun onDocumentActionChanged(it: CupisDocumentActionType?) {
        when (it) {
            CupisDocumentActionType.CONFIRM -> uploadPhoto(currentDocument)
            CupisDocumentActionType.CHANGE -> showDocumentAction(currentDocument.documentType)
            else -> resetCurrentDocument()
        }
    }

    fun isVerificationRequired(upridStatus: UpridStatusEnum): Boolean {
        return listOf(
            UpridStatusEnum.NEED_VERIFICATION,
            UpridStatusEnum.REDO_PHOTOS,
            UpridStatusEnum.REVERIFICATION,
        ).contains(upridStatus)
    }

    /**
     * Mirrors showDocumentAction but requests MAKE, for a document that has no photo yet.
     */
    fun requestDocumentAction(documentType: CupisDocTypeEnum, isChanging: Boolean = false) {
        if (isChanging) {
            eventChannel.sendInViewModelScope(ViewEvent.DocumentTypeSelected(documentType))
        } else {
            eventChannel.sendInViewModelScope(ViewEvent.DocumentActionRequested(documentType, CupisDocumentActionType.MAKE))
        }
    }

    /**
     * Fields are stored before navigating; if the provider returns no upload screen, nothing
     * navigates. The screen is built from currentDocument's type id and file path.
     */
    fun submitProfileFields(fields: Map<InputFieldsEnum, String>) {
        documentsInteractor.saveProfileFields(fields)
        identificationScreenProvider.getUploadScreen(
            currentDocument.documentType.id,
            currentDocument.filePath
        )?.let(router::replaceScreen)
    }

    /**
     * Switching type discards all stored documents first, so loadDocuments emits the cleared list;
     * the remaining docs are then reloaded for the new type id.
     */
    fun onDocumentTypeSelected(documentType: DocumentType) {
        selectedDocTypeId = documentType.id
        eventChannel.sendInViewModelScope(ViewEvent.DocumentTitleSelected(documentType.title))
        documentsInteractor.clearDocuments()
        loadDocuments()
        loadDocumentsList(false)
        resetCurrentDocument()
    }

    fun reloadDocTypes() {
        getDocTypes(needChangeDocTypes = false, update = true)
    }

    fun navigateToBlockPayment() {
        blockPaymentNavigator.navigate(router)
    }

    /**
     * Each resume disables buttons and documentsReady until the remaining docs load again; from
     * the second resume on, a delayed profile reload is also started.
     */
    fun onResume() {
        showProfileFields()
        if (!firstLoad) getUserData()
        documentsReady = false
        eventChannel.sendInViewModelScope(ViewEvent.ButtonsEnabled(false))
        firstLoad = false
    }

    /**
     * Only changed values are sent, and unchanged ones go as empty strings or 0. Example: only the
     * first name edited sends firstName with the other names and birthday empty and docTypeId 0.
     * With no change, the profile is reloaded, which leads to the identification screen.
     */
    fun saveDataAndQuit(
        isBackButton: Boolean,
        lastName: String,
        firstName: String,
        birthday: String
    ) {
        if (isProfileChanged(lastName, firstName, birthday)) {
            val newFirstName = if (profile.firstName != firstName) firstName else ""
            val newLastName = if (profile.lastName != lastName) lastName else ""
            val newBirthday = if (profile.dateOfBirth != birthday) birthday else ""
            val newDocType = if (profile.documentTypeId != selectedDocTypeId) selectedDocTypeId else 0

            changeProfileInteractor
                .changeProfile(
                    firstName = newFirstName,
                    lastName = newLastName,
                    family = "",
                    birthday = newBirthday,
                    inn = "",
                    city = 0,
                    countryId = 2,
                    sex = 0,
                    docTypeId = newDocType,
                    passport = "",
                    docDate = "",
                    docExpire = "",
                    docIssuer = "",
                    email = "",
                    mobilePhone = "",
                    taxCountry = "",
                    idNumber = "",
                    passportAddress = "",
                    fromCashDesk = isBackButton
                )
                .applySchedulers()
                .showProgress { eventChannel.sendInViewModelScope(ViewEvent.LoadingChanged(it)) }
                .subscribe(
                    { result -> onSaveResult(isBackButton, result) },
                    { throwable -> errorHandler.handleError(throwable) }
                )
                .disposeOnCleared()
        } else {
            loadProfile()
        }
    }

    /**
     * A response error list is shown as field errors even after a successful call; otherwise a
     * back-button save reports success and any other save reloads the profile and navigates.
     */
    private fun onSaveResult(isBackButton: Boolean, result: ChangeProfileResult) {
        if (result.response.errorResponseList.isNotEmpty()) {
            eventChannel.sendInViewModelScope(ViewEvent.ProfileErrors(result.response.errorResponseList))
        } else {
            if (isBackButton) eventChannel.sendInViewModelScope(ViewEvent.SavedSuccessfully) else loadProfile()
        }
    }

    /**
     * Replaces currentDocument as a whole; omitted arguments reset path, status and error to their
     * defaults rather than keeping the old values.
     */
    fun setCurrentDocument(
        documentType: CupisDocTypeEnum,
        filePath: String = "",
        isFinished: Boolean = false,
        isSuccessful: Boolean = false,
        uploadError: String = "",
    ) {
        currentDocument = PhotoItemUiModel(
            documentType,
            filePath,
            isFinished,
            isSuccessful,
            uploadError
        )
    }

    /**
     * Every UI change this ViewModel reports goes through one of these events; EmptyEvent carries
     * no data and follows list and remaining-docs updates.
     */
    sealed class ViewEvent {
        data object EmptyEvent : ViewEvent()
        data class LoadingChanged(val loading: Boolean) : ViewEvent()
        data class DocsReadyChanged(val isVisibleDocsReady: Boolean) : ViewEvent()
        data class RemainingDocsLoaded(val remainDocsIds: List<Int>) : ViewEvent()
        data class ProfileLoaded(
            val profileDataList: Map<InputFieldsEnum, String>,
            val minAge: Int
        ) : ViewEvent()

        data class DocumentActionRequested(
            val documentType: CupisDocTypeEnum,
            val action: CupisDocumentActionType
        ) : ViewEvent()

        data class DocumentTypeSelected(val documentType: CupisDocTypeEnum) : ViewEvent()
        data class DocumentTypesLoaded(val documentTypes: List<Type>) : ViewEvent()
        data class ProfileErrors(val errorsList: List<ChangeProfileError>) : ViewEvent()
        data class ProfileTextMap(val textMap: Map<InputFieldsEnum, String>) : ViewEvent()
        data class UploadButtonState(val enabled: Boolean) : ViewEvent()
        data class DocumentTitleSelected(val documentTypeTitle: String) : ViewEvent()
        data class UpridStatusChanged(val upridStatusEnum: UpridStatusEnum) : ViewEvent()
        data class ButtonsEnabled(val enabled: Boolean) : ViewEvent()
        data object SavedSuccessfully : ViewEvent()
        data class DocumentsListUpdated(val documentsList: List<PhotoItemUiModel>) : ViewEvent()
    }
}
