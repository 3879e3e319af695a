/*
 * Drives a profile-editing screen that also collects identity document photos, keeping form
 * selections and upload state in mutable fields. On creation it starts listening for photo-state
 * changes and loads the profile. If the profile still needs verification, it publishes the form
 * data, then loads the remaining required documents and the saved document list. Every result goes
 * through send, which routes each event by its kind to one state flow or to the one-off event flow
 * that the view collects. Each background operation keeps its Job so that a new run can cancel the
 * previous one first.
 */
package org.melvorix.identification.gh

import androidx.lifecycle.viewModelScope
import settings.AppSettingsManager
import choices.isEmptyChoice
import com.melvorix.config.domain.model.common.IdentificationFlowEnum
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.data.models.profile.document.DocumentType
import com.melvorix.onexuser.data.models.profile.document.Type
import com.melvorix.onexuser.domain.entity.ChangeProfileError
import com.melvorix.onexuser.domain.entity.ChangeProfileErrorForm
import com.melvorix.onexuser.domain.entity.ProfileInfo
import com.melvorix.onexuser.domain.managers.RegisterInteractor
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import configs.ConfigInteractor
import documents.DocumentsInteractor
import events.singleEventFlow
import providers.GeoInteractorProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import mappers.mapVerificationFields
import nationality.Nationality
import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.router.navigation.IdentificationScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchCatching
import configs.SettingsConfig
import documentmodels.DocsListItem
import documentmodels.PhotoItemUiModel
import uimodels.VerificationFields
import usecases.EditProfileUseCase
import usecases.GetDocumentTypesUseCase
import usecases.IsDocumentTypesCachedUseCase
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

/**
 * Needs thirteen collaborators; the settings config is read from configInteractor while the object
 * is built, so that collaborator must be ready before construction.
 */
class EditProfileWithDocsGhViewModel(
    private val profileInteractor: ProfileInteractor,
    private val documentsInteractor: DocumentsInteractor,
    private val geoInteractorProvider: GeoInteractorProvider,
    private val appSettingsManager: AppSettingsManager,
    private val registerInteractor: RegisterInteractor,
    private val editProfileUseCase: EditProfileUseCase,
    private val getDocumentTypesUseCase: GetDocumentTypesUseCase,
    private val isDocumentTypesCachedUseCase: IsDocumentTypesCachedUseCase,
    private val identificationScreenProvider: IdentificationScreenProvider,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    private val router: Router,
    private val configInteractor: ConfigInteractor,
    private val errorHandler: ErrorHandler,
) : BaseViewModel() {

    /**
     * One handle per operation so that a repeat call cancels its own earlier run; cancelJobs
     * cancels eight of these, but not the edit, exit, upload or save jobs.
     */
    private var initPhotoJob: Job? = null
    private var userProfileJob: Job? = null
    private var remainingDocsJob: Job? = null
    private var editProfileJob: Job? = null
    private var exitJob: Job? = null
    private var uploadPhotoJob: Job? = null
    private var countriesJob: Job? = null
    private var regionsJob: Job? = null
    private var citiesJob: Job? = null
    private var documentTypesJob: Job? = null
    private var saveJob: Job? = null
    private var nationalityJob: Job? = null

    /**
     * Holds the document being built by updateDocumentState; it is reset to a blank model after it
     * is submitted.
     */
    private var currentDocument: PhotoItemUiModel = PhotoItemUiModel()
    /**
     * Replaced as a whole by loadDocumentList and submitCurrentDocument, and read by
     * areAllDocumentsValid to decide button state.
     */
    private var documents: List<PhotoItemUiModel> = emptyList()

    /**
     * Read once, so config changes made after construction are not seen here.
     */
    private val config: SettingsConfig = configInteractor.getSettingsConfig()

    /**
     * An id of 0 means nothing is chosen; getCitiesList checks for it and editProfile sends it
     * as-is.
     */
    private var selectedCountry: RegistrationChoice = RegistrationChoice(0L, "", RegistrationChoiceType.COUNTRY)
    private var selectedRegion: RegistrationChoice = RegistrationChoice(0L, "", RegistrationChoiceType.REGION)
    private var selectedCity: RegistrationChoice = RegistrationChoice(0L, "", RegistrationChoiceType.CITY)
    private var selectedDocType: DocumentType? = null

    /**
     * Parsed from the profile's string country id; any text that is not an integer, such as "" or
     * "GH", gives 0.
     */
    private var countryId: Int = 0
    private var nationality: Nationality? = null
    /**
     * Becomes true only after getRemainingDocs finishes and goes back to false when the profile
     * needs no verification; updateNextButton requires it before it emits a button event.
     */
    private var docsLoaded = false

    /**
     * Carries one-off form events, as opposed to the state flows below.
     */
    private val eventChannel: MutableSharedFlow<FormEvent> = singleEventFlow()

    /**
     * Each state flow keeps its latest value, so a collector that subscribes late still gets the
     * current state.
     */
    private val errorsFlow = MutableStateFlow<ErrorEvent>(ErrorEvent.ErrorsCleared)
    private val buttonStateFlow = MutableStateFlow<ButtonEvent>(ButtonEvent.ButtonHidden)
    private val progressFlow = MutableStateFlow(ProgressEvent(false))
    private val documentTypesFlow = MutableStateFlow(org.melvorix.identification.gh.DocumentTypesState(null))
    private val verificationStateFlow = MutableStateFlow(org.melvorix.identification.gh.VerificationState(null))
    private val identificationStateFlow = MutableStateFlow(org.melvorix.identification.gh.IdentificationState(null, null, null))
    private val docsLoadedFlow = MutableStateFlow(org.melvorix.identification.gh.DocsLoadedState(false))
    /**
     * Carries ProfileInfoState, the value published when no verification is needed, despite its
     * name.
     */
    private val regionsFlow = MutableStateFlow(org.melvorix.identification.gh.ProfileInfoState(null))

    /**
     * The photo observer starts before the profile load; first = true means the load runs with no
     * delay.
     */
    init {
        initObservePhotoState()
        getUserProfile(true)
    }

    /**
     * Branches on the upload status: NEED_VERIFICATION or REDO_PHOTOS fills the form and loads
     * documents, and any other status stops the progress and publishes only the status.
     */
    private fun handleProfileInfo(profileInfo: ProfileInfo, first: Boolean) {
        countryId = profileInfo.countryId.toIntOrNull() ?: 0
        if (isVerificationRequired(profileInfo.upridStatus)) {
            val verificationFields = mapVerificationFields(profileInfo)
            // The third value is true only when the common config's identification flow is
            // BET_22_GH.
            send(
                org.melvorix.identification.gh.IdentificationState(
                    verificationFields,
                    config.identificationSettings,
                    configInteractor.getCommonConfig().identificationFlow == IdentificationFlowEnum.BET_22_GH
                )
            )
            // The country is always reset from the profile, but the region is replaced only when
            // the profile has one (non-zero), so a region picked earlier survives a reload of a
            // profile without one.
            selectedCountry = RegistrationChoice(profileInfo.countryId.toLongOrNull() ?: 0L, "", RegistrationChoiceType.COUNTRY)
            if (profileInfo.idRegion != 0L) {
                selectedRegion = RegistrationChoice(profileInfo.idRegion, "", RegistrationChoiceType.REGION)
            }
            // Remaining docs are fetched asynchronously, while the saved list is read at once on
            // this call.
            getRemainingDocs(first)
            loadDocumentList()
        } else {
            // Leaving docsLoaded false makes updateNextButton go to exit instead of emitting a
            // button event.
            docsLoaded = false
            showProgress(false)
            send(org.melvorix.identification.gh.ProfileInfoState(profileInfo.upridStatus))
        }
    }

    private fun initObservePhotoState() {
        cancelJob(initPhotoJob)
        // Each photo-state item from the Rx stream starts an upload, and uploadPhoto cancels any
        // upload still in progress.
        initPhotoJob = launchCatching(
            scope = viewModelScope,
            error = errorHandler::handleError,
            dispatcher = Dispatchers.IO
        ) {
            documentsInteractor.observePhotoState()
                .asFlow()
                .collect { uploadPhoto(it) }
        }
    }

    /**
     * Only these two statuses count as needing verification.
     */
    private fun isVerificationRequired(upridStatus: UpridStatusEnum): Boolean = listOf(
        UpridStatusEnum.NEED_VERIFICATION,
        UpridStatusEnum.REDO_PHOTOS
    ).contains(upridStatus)

    /**
     * Either emits the next-button state or leaves the screen: the event is sent only when the
     * expired-ID flag is set and documents are loaded, and otherwise exit is called.
     */
    fun updateNextButton(
        visibleDocViewsType: List<CupisDocTypeEnum>,
        isGhanaExpiredNationalId: Boolean,
        isGhanaExpiredRecommendedNationalId: Boolean,
        isGhanaExpiredRecommendedGhanaPassport: Boolean,
    ) {
        val isValid = areAllDocumentsValid(visibleDocViewsType)

        // Enabled only when the first flag is set and neither recommended case is already satisfied
        val enabled = isGhanaExpiredNationalId &&
            !((isValid && isGhanaExpiredRecommendedNationalId) ||
                (isValid && isGhanaExpiredRecommendedGhanaPassport))
        // Example: isGhanaExpiredNationalId = false calls exit even if docsLoaded is true; flag
        // true and docsLoaded false also exits.
        if (isGhanaExpiredNationalId && docsLoaded) {
            send(FormEvent.NextButtonEvent(enabled))
        }else{
            exit()
        }
    }

    /**
     * A reset clears the document view through an event, while a normal click asks the view to
     * change that document.
     */
    fun onDocumentChangeClick(documentType: CupisDocTypeEnum, isResetState: Boolean = false) {
        if (isResetState) {
            send(FormEvent.ResetDocumentEvent)
        } else {
            send(FormEvent.DocumentActionEvent(documentType, CupisDocumentActionType.CHANGE))
        }
    }

    /**
     * A new country invalidates the earlier region and city, so both go back to the id-0 blank
     * choice.
     */
    fun onCountrySelected(selectedCountry: RegistrationChoice) {
        this.selectedCountry = selectedCountry
        selectedRegion = RegistrationChoice(0L, "", RegistrationChoiceType.REGION)
        selectedCity = RegistrationChoice(0L, "", RegistrationChoiceType.CITY)
    }

    /**
     * On a reset, updateDocumentState with its defaults stores a blank-path model with no error
     * and submits it, so the document list is rebuilt from it.
     */
    fun onDocumentDeleteClick(documentType: CupisDocTypeEnum, isResetState: Boolean) {
        if (isResetState) {
            updateDocumentState(documentType)
        } else {
            send(FormEvent.DocumentActionEvent(documentType, CupisDocumentActionType.DELETE))
        }
    }

    /**
     * Cancels the loading and observing jobs; an edit, exit, upload or save in progress keeps
     * running.
     */
    fun cancelJobs() {
        cancelJob(initPhotoJob)
        cancelJob(userProfileJob)
        cancelJob(remainingDocsJob)
        cancelJob(countriesJob)
        cancelJob(regionsJob)
        cancelJob(citiesJob)
        cancelJob(documentTypesJob)
        cancelJob(nationalityJob)
    }

    /**
     * Reads currentDocument, which submitCurrentDocument resets to a blank model after each
     * successful submit.
     */
    fun openIdentificationScreen() {
        router.navigateTo(
            identificationScreenProvider.getUploadScreen(
                currentDocument.documentType.id,
                currentDocument.filePath
            )
        )
    }

    /**
     * The receiver of with is the cached flag, so a spinner appears only when the types still have
     * to be fetched.
     */
    fun onDocumentTypeClick() = with(isDocumentTypesCachedUseCase()) {
        if (!this) showProgress(true)
        cancelJob(documentTypesJob)
        documentTypesJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = errorHandler::handleError,
            finish = { showProgress(false) },
        ) {
            // Each fetched type is wrapped with a flag that is true for the one equal to the
            // current selectedDocType.
            val documentTypes = getDocumentTypesUseCase(countryId, appSettingsManager.getRefId())
                .map { list -> list.map { Type(it, it == selectedDocType) } }
                .await()
            send(FormEvent.DocumentTypesLoaded(documentTypes))
        }
    }

    fun onDocumentMakeClick(documentType: CupisDocTypeEnum, isResetState: Boolean = false) {
        if (isResetState) send(FormEvent.ResetDocumentEvent) else send(
            FormEvent.DocumentActionEvent(
                documentType,
                CupisDocumentActionType.MAKE
            )
        )
    }

    fun onNationalityClick() {
        cancelJob(nationalityJob)
        // The nationality spinner is switched on inside the job and off by the finish callback
        // passed to launchCatching.
        nationalityJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = errorHandler::handleError,
            finish = { send(FormEvent.NationalityProgressEvent(false)) },
        ) {
            send(FormEvent.NationalityProgressEvent(true))
            val nationalitiesList =
                getNationalityList().await()
            send(FormEvent.NationalitiesLoaded(nationalitiesList))
        }
    }

    fun openBlockPaymentScreen() {
        blockPaymentNavigator.navigate(router)
    }

    /**
     * Saves without refresh; an empty error list leaves the screen and any errors are shown on the
     * form.
     */
    fun onSaveDataAndQuitClick(verificationFields: VerificationFields) {
        cancelJob(saveJob)
        saveJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = errorHandler::handleError,
            finish = { showProgress(false) }
        ) {
            showProgress(true)
            val result = editProfile(verificationFields, false).await()
            if (result.response.errorResponseList.isEmpty()) {
                // The qualified call picks the view model's exit, not any exit that may exist in
                // the coroutine block's scope.
                this@EditProfileWithDocsGhViewModel.exit()
            } else {
                send(ErrorEvent.ErrorsShown(result.response.errorResponseList))
            }
        }
    }

    // Routes each event to the flow that holds its kind
    private fun send(event: ViewEvent): Job = viewModelScope.launch {
        // Each call launches its own coroutine in viewModelScope and picks the flow by the event's
        // runtime type; kinds not listed are dropped.
        when (event) {
            is FormEvent -> eventChannel.emit(event)
            is ErrorEvent -> errorsFlow.emit(event)
            is ButtonEvent -> buttonStateFlow.emit(event)
            is org.melvorix.identification.gh.DocumentTypesState -> documentTypesFlow.emit(event)
            is org.melvorix.identification.gh.VerificationState -> verificationStateFlow.emit(event)
            is org.melvorix.identification.gh.IdentificationState -> identificationStateFlow.emit(event)
            is org.melvorix.identification.gh.DocsLoadedState -> docsLoadedFlow.emit(event)
            is org.melvorix.identification.gh.ProfileInfoState -> regionsFlow.emit(event)
        }
    }

    fun onCitySelected(selectedCity: RegistrationChoice) {
        this.selectedCity = selectedCity
    }

    /**
     * Stored for the document-type list marking, getRemainingDocs and editProfile, each of which
     * uses id 0 when nothing is selected.
     */
    fun onDocTypeSelected(docType: DocumentType) {
        selectedDocType = docType
    }

    /**
     * A new region invalidates the city choice.
     */
    fun onRegionSelected(selectedRegion: RegistrationChoice) {
        this.selectedRegion = selectedRegion
        selectedCity = RegistrationChoice(0L, "", RegistrationChoiceType.CITY)
    }

    /**
     * Builds a fresh model from the arguments, with isLoading stored as isFinished and isUploaded
     * as isSuccess, and submits it at once unless isClean is false.
     */
    fun updateDocumentState(
        documentType: CupisDocTypeEnum,
        filePath: String = "",
        isLoading: Boolean = false,
        isUploaded: Boolean = false,
        uploadError: String = "",
        isClean: Boolean = true,
    ) {

        currentDocument = PhotoItemUiModel(
            documentType = documentType,
            filePath = filePath,
            isFinished = isLoading,
            isSuccess = isUploaded,
            errorMessage = uploadError
        )
        if (isClean) submitCurrentDocument()
    }

    /**
     * ProgressEvent is a plain class, so each new instance is unequal to the last and the state
     * flow emits it even when show does not change.
     */
    private fun showProgress(show: Boolean): Job = viewModelScope.launch {
        progressFlow.emit(ProgressEvent(show))
    }

    /**
     * Marks the document as not yet successful, awaits the upload, then marks it finished and
     * successful; on failure it records the server message so that the document is not submitted.
     */
    private fun uploadPhoto(document: PhotoItemUiModel) {
        cancelJob(uploadPhotoJob)
        uploadPhotoJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = { throwable ->
                errorHandler.handleError(throwable) { uploadThrowable ->
                    updateDocumentState(
                        documentType = document.documentType,
                        filePath = document.filePath,
                        uploadError = extractErrorMessage(uploadThrowable),
                    )
                }
            }
        ) {
            // Because isClean defaults to true, this step already submits the document with
            // isSuccess false, so the list shows it before the upload ends.
            updateDocumentState(
                documentType = document.documentType,
                filePath = document.filePath,
                isLoading = false,
                isUploaded = false,
            )
            val sendDocumentDisposable =
                documentsInteractor.uploadPhoto(document)
            sendDocumentDisposable.await()

            // Submitted again with isSuccess true, which lets areAllDocumentsValid pass for this
            // type.
            updateDocumentState(
                documentType = document.documentType,
                filePath = document.filePath,
                isLoading = true,
                isUploaded = true,
            )
        }
    }

    /**
     * Reloads the profile with first = false, so handling waits 3500 ms after the fetch.
     */
    fun hideProgress() = getUserProfile(false)

    private fun submitCurrentDocument() {
        // A model with an error is kept as currentDocument rather than merged into the list.
        if (currentDocument.errorMessage.isNotEmpty()) return
        // The interactor builds the new full list from the current model, and the list replaces
        // the old one.
        documents = documentsInteractor.buildDocuments(currentDocument)
        send(org.melvorix.identification.gh.DocumentTypesState(documents))

        send(ButtonEvent.ButtonShown)
        clearCurrentDocument()
    }

    /**
     * Null handles and jobs that are already done are ignored.
     */
    private fun cancelJob(job: Job?) {
        if (job?.isActive == true) {
            job.cancel()
        }
    }

    /**
     * Emits a visibility value rather than ButtonShown, so the button follows document validity.
     */
    fun sendDocumentsVisibility(visibleDocViewsType: List<CupisDocTypeEnum>) {
        val areAllDocumentsValid = areAllDocumentsValid(visibleDocViewsType)
        send(ButtonEvent.ButtonVisibility(areAllDocumentsValid))
    }

    /**
     * Only documents whose type is visible are checked. Example: visible [A, B] with A successful
     * and B not gives false; no visible types, or no stored document of a visible type, gives
     * true.
     */
    private fun areAllDocumentsValid(visibleDocViewsType: List<CupisDocTypeEnum>): Boolean {
        return if (visibleDocViewsType.isEmpty()) true
        else {
            val validData = documents.filter { visibleDocViewsType.contains(it.documentType) }
            if (validData.isEmpty()) true
            else {
                validData.none { !it.isSuccess }
            }
        }
    }
    fun setNationality(nationality: Nationality) {
        this.nationality = nationality
    }

    private fun clearCurrentDocument() {
        currentDocument = PhotoItemUiModel()
    }

    /**
     * Region and city ids are Longs narrowed with toInt, and a missing doc type or nationality is
     * sent as 0.
     */
    private fun editProfile(verificationFields: VerificationFields, isNeedRefresh: Boolean) =
        editProfileUseCase(
            verificationFields,
            isNeedRefresh,
            selectedRegion.id.toInt(),
            countryId,
            selectedCity.id.toInt(),
            (selectedDocType?.id ?: 0),
            (nationality?.id ?: 0),
        )

    /**
     * Saves with refresh and shows the returned message; form errors become ErrorsShown, while
     * other failures go to the shared error handler.
     */
    fun editProfileInfo(verificationFields: VerificationFields) {
        cancelJob(editProfileJob)
        editProfileJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = { throwable ->
                if (throwable is ChangeProfileErrorForm) {
                    send(ErrorEvent.ErrorsShown(throwable.errorResponseList))
                } else {
                    errorHandler.handleError(throwable)
                }
            },
            finish = { showProgress(false) },
        ) {
            showProgress(true)
            // A non-empty error list is turned into an exception here, so it reaches the error
            // branch above instead of the message path.
            val profileInfo = editProfile(verificationFields, true)
                .map { result ->
                    if (result.response.errorResponseList.isNotEmpty()) {
                        throw ChangeProfileErrorForm(result.response.errorResponseList)
                    }
                    result
                }
                .await()
            // The message is sent one second after the save returns.
            delay(1000)
            send(FormEvent.InfoMessageEvent(profileInfo.message))
        }
    }

    /**
     * The profile refresh runs in the background, while navigation back to the identification
     * screen happens at once and does not wait for it.
     */
    fun exit() {
        cancelJob(exitJob)
        exitJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = errorHandler::handleError,
        ) {
            profileInteractor.getProfile(true).await()
        }
        router.backTo(identificationScreenProvider.getIdentificationScreen())
    }

    fun getCitiesList() {
        // Does nothing until a region with a non-zero id is chosen.
        if (isEmptyChoice(selectedRegion) || selectedRegion.id == 0L) return
        cancelJob(citiesJob)
        citiesJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = { it.printStackTrace() },
            finish = { showProgress(false) },
        ) {
            showProgress(true)
            // Passes both the region and the current city id to the geo lookup.
            val cities = geoInteractorProvider.getCities(
                selectedRegion.id.toInt(),
                selectedCity.id.toInt()
            ).await()
            send(FormEvent.CitiesLoaded(cities))
        }
    }

    fun getCountriesList() {
        cancelJob(countriesJob)
        countriesJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = errorHandler::handleError,
            finish = { showProgress(false) },
        ) {
            // Progress is turned off after countries are sent, and by the finish block in every
            // case.
            showProgress(true)
            val countries =
                geoInteractorProvider.getCountries(0, RegistrationChoiceType.COUNTRY).await()
            send(FormEvent.CountriesLoaded(countries))
            showProgress(false)
        }
    }

    /**
     * Synchronous, so documents is set before send's coroutine emits the list.
     */
    private fun loadDocumentList() {
        documents = documentsInteractor.getSavedDocuments()
        send(org.melvorix.identification.gh.DocumentTypesState(documents))
    }

    /**
     * Nationalities are fetched in the language from app settings.
     */
    private fun getNationalityList() = registerInteractor.getNationalities(appSettingsManager.getLang())

    fun getRegionsList() {
        cancelJob(regionsJob)
        regionsJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = { it.printStackTrace() },
            finish = { showProgress(false) },
        ) {
            showProgress(true)
            // Uses the profile's countryId, not selectedCountry, so a country picked in the form
            // does not change which regions load.
            val regions = geoInteractorProvider.getRegions(
                countryId,
                selectedRegion.id.toInt()
            ).await()
            send(FormEvent.RegionsLoaded(regions))
        }
    }

    /**
     * Publishes the document type ids that still need photos, then marks documents as loaded and
     * shows the button.
     */
    private fun getRemainingDocs(first: Boolean) {
        cancelJob(remainingDocsJob)
        remainingDocsJob = launchCatching(
            scope = viewModelScope,
            dispatcher = Dispatchers.IO,
            error = errorHandler::handleError,
        ) {

            // The request uses the selected document type id, or 0 when none is chosen.
            val dataList: List<DocsListItem> =
                documentsInteractor.getRemainingDocs(first, selectedDocType?.id ?: 0).await()

            // Entries with no photo still needed are left out of the published ids.
            val photoVerifyData = dataList
                .filter { it.docsCount != 0 }
                .map { it.docType.id }

            send(org.melvorix.identification.gh.VerificationState(photoVerifyData))
            // Set before the events are sent, so updateNextButton can pass its docsLoaded check.
            docsLoaded = true
            send(org.melvorix.identification.gh.DocsLoadedState(docsLoaded))
            send(ButtonEvent.ButtonShown)
        }
    }

    /**
     * Only a ServerException with a non-empty message gives text; every other failure gives an
     * empty string.
     */
    private fun extractErrorMessage(throwable: Throwable): String {
        return if (throwable is ServerException && !throwable.message.isNullOrEmpty()) {
            throwable.message ?: ""
        } else ""
    }

    /**
     * Skips the call if a profile load is already active, so a second call made while one runs is
     * ignored, not queued.
     */
    private fun getUserProfile(first: Boolean) {
        if (userProfileJob?.isActive != true) {
            userProfileJob = launchCatching(
                scope = viewModelScope,
                dispatcher = Dispatchers.IO,
                error = errorHandler::handleError,
                finish = { showProgress(false) }
            ) {
                showProgress(true)
                val profileInfo = profileInteractor.getProfile(true).await()
                // 0 ms on the first load and 3500 ms on later ones, before the profile is handled.
                delay(if (first) 0 else 3500)
                handleProfileInfo(profileInfo, first)
            }
        }
    }

    fun getRegionsState(): StateFlow<org.melvorix.identification.gh.ProfileInfoState> = regionsFlow

    fun getIdentificationState(): StateFlow<org.melvorix.identification.gh.IdentificationState> = identificationStateFlow

    fun getVerificationState(): StateFlow<org.melvorix.identification.gh.VerificationState> = verificationStateFlow

    fun getDocumentTypesState(): StateFlow<org.melvorix.identification.gh.DocumentTypesState> = documentTypesFlow

    fun getDocsLoadedState(): StateFlow<org.melvorix.identification.gh.DocsLoadedState> = docsLoadedFlow

    fun getButtonState(): StateFlow<ButtonEvent> = buttonStateFlow

    fun getErrorsState(): StateFlow<ErrorEvent> = errorsFlow

    fun getProgressState(): StateFlow<ProgressEvent> = progressFlow

    fun getEventsFlow(): SharedFlow<FormEvent> = eventChannel

    /**
     * Common type for everything send can route.
     */
    interface ViewEvent

    /**
     * One-off events the view reacts to once, emitted on the shared event flow.
     */
    interface FormEvent : ViewEvent {
        class DocumentActionEvent(
            val documentType: CupisDocTypeEnum,
            val action: CupisDocumentActionType,
        ) : FormEvent

        object ResetDocumentEvent : FormEvent

        class NextButtonEvent(val enabled: Boolean) : FormEvent

        class RegionsLoaded(val regions: List<RegistrationChoice>) : FormEvent

        class CitiesLoaded(val cities: List<RegistrationChoice>) : FormEvent

        class InfoMessageEvent(val value: String) : FormEvent

        class CountriesLoaded(val countries: List<RegistrationChoice>) : FormEvent

        class DocumentTypesLoaded(val documentTypes: List<Type>) : FormEvent

        class NationalitiesLoaded(val nationalities: List<Nationality>) : FormEvent

        class NationalityProgressEvent(val show: Boolean) : FormEvent
    }

    /**
     * Form errors that stay shown until a new error state replaces them.
     */
    interface ErrorEvent : ViewEvent {
        object ErrorsCleared : ErrorEvent

        class ErrorsShown(val errorsList: List<ChangeProfileError>) : ErrorEvent
    }

    /**
     * States for the next button; ButtonVisibility carries a computed flag, while the two objects
     * are fixed states.
     */
    interface ButtonEvent : ViewEvent {
        object ButtonHidden : ButtonEvent

        object ButtonShown : ButtonEvent

        class ButtonVisibility(val visible: Boolean) : ButtonEvent
    }

    /**
     * Emitted only by showProgress.
     */
    class ProgressEvent(val show: Boolean)

    companion object
}
