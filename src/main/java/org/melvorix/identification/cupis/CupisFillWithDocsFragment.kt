/*
 * Collects a user's personal data and document photos for CUPIS identification, and shows the
 * verification status once it is known. onInitView links each InputFieldsEnum key to its input
 * layout and each CupisDocTypeEnum to its photo container. Text edits and region or city choices
 * call refreshDocTypes, which passes the visible containers to the view model. The view model
 * answers with ViewState events; handleViewAction sends each event to a helper that configures
 * fields, restores values, draws photo states, or opens dialogs and snackbars. Dialog buttons come
 * back through fragment-result listeners keyed by request strings, and camera results come back
 * through photoResultLifecycleObserver, which is registered in onCreate.
 */
package org.melvorix.identification.cupis

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.textfield.TextInputLayout
import com.melvorix.onexuser.data.models.profile.cupis.CupisPersonalDataErrorEnum
import com.melvorix.onexuser.domain.entity.ChangeProfileError
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import settings.CameraLauncher
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.dependencies.getDependenciesProvider
import org.melvorix.ui_common.viewbinding.viewBinding
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import arguments.ObjectArgument
import arguments.StringBundleProperty
import documentmodels.PhotoItemUiModel
import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import org.melvorix.domain.identification.models.InputFieldsEnum
import org.melvorix.identification.cupis.CupisFillWithDocsViewModel.ViewState
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setFragmentSecondaryListener
import org.melvorix.ui_common.utils.setNegativeResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.utils.storagePermission
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.dialogs.DatePickerDialogFragment
import org.melvorix.ui_common.viewmodel.ViewModelFactory
import colors.ColorResolver
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import org.melvorix.identification.AttrRes
import org.melvorix.identification.DrawableRes
import org.melvorix.identification.LayoutRes
import org.melvorix.identification.StringRes
import org.melvorix.identification.StyleRes
import org.melvorix.identification.databinding.FragmentCupisFillWithDocsBinding
import org.melvorix.identification.databinding.PhotoUploadBinding
import org.melvorix.identification.di.DaggerIdentificationComponent
import org.melvorix.identification.di.IdentificationComponent
import org.melvorix.identification.di.IdentificationDependencies
import org.melvorix.identification.di.IdentificationProvider
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

/** Fragment for entering personal data and document photos for CUPIS identification. */
class CupisFillWithDocsFragment :
    BaseFragment(LayoutRes.fragment_cupis_fill_with_docs) {

    /**
     * Read only inside the viewModels factory lambda, so inject must have run before viewModel is
     * first touched, or lateinit access throws.
     */
    @Inject
    lateinit var cupisFillWithDocsViewModelFactory: IdentificationComponent.CupisFillWithDocsViewModelFactory

    /**
     * Used once, lazily, to build photoResultLifecycleObserver against the host activity's
     * ActivityResultRegistry.
     */
    @Inject
    lateinit var photoResultFactory: IdentificationComponent.PhotoResultFactory

    /**
     * Loads the document preview into each photo tile in bind, using upload_photo_icon as the
     * placeholder.
     */
    @Inject
    lateinit var imageManager: ImageManagerProvider

    /**
     * Shows the shared region and city choice dialog; the picked item comes back under
     * "REGISTRATION_CHOICE_ITEM_KEY".
     */
    @Inject
    lateinit var identificationProvider: IdentificationProvider

    private val binding by viewBinding(FragmentCupisFillWithDocsBinding::bind)

    /**
     * Built on first access by combining the application's dependencies provider with the injected
     * factory.
     */
    internal val viewModel: CupisFillWithDocsViewModel by viewModels {
        ViewModelFactory(getDependenciesProvider(), cupisFillWithDocsViewModelFactory)
    }

    /**
     * Asks for storage and camera access together. It is built once and reused for every document
     * action.
     */
    private val permissionRequest: PermissionRequest by lazy {
        permissionsBuilder(storagePermission(), Manifest.permission.CAMERA)
            .build()
    }

    /**
     * Lazy because requireActivity only succeeds once the fragment is attached; onCreate is the
     * first place it is read.
     */
    private val photoResultLifecycleObserver: PhotoResultLifecycleObserver by lazy {
        photoResultFactory.create(requireActivity().activityResultRegistry)
    }

    private val backPressedCallback = BackPressedCallback()

    /**
     * Backed by a StringBundleProperty with key "BUNDLE_TITLE". newInstance writes it through
     * setTitleValue and setupToolbar reads it into the toolbar.
     */
    private var title: String by StringBundleProperty("BUNDLE_TITLE")

    /**
     * Pairs each photo container with its document type, in display order. A container's
     * visibility is what marks its type as selected. This is lateinit, so any event that reads it
     * before onInitView throws.
     */
    private lateinit var docsViewsList: List<Pair<LinearLayout, CupisDocTypeEnum>>
    /**
     * Empty until onInitView fills it. Until then, the visible-field checks run over no fields.
     */
    private var inputLayouts: Map<InputFieldsEnum, TextInputLayout> = emptyMap()

    /**
     * The setter is renamed on the JVM because the private function
     * setDocumentType(CupisDocTypeEnum) would otherwise clash with the generated property setter
     * of the same name and signature.
     */
    @set:JvmName("putDocumentType")
    private var documentType: CupisDocTypeEnum by ObjectArgument("BUNDLE_DOCUMENT_TYPE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the photo observer's extra data saved by onSaveInstanceState, under the same
        // "BUNDLE_EXTRA_CONTAINER" key, before the observer is wired up.
        savedInstanceState?.let { safeSavedInstanceState ->
            val photoResultExtraData =
                if (Build.VERSION.SDK_INT >= 33) {
                    // On API 33 and above, the typed getSerializable overload is used. Older
                    // releases only have the untyped call, so the result is safe-cast and becomes
                    // null if the type does not match.
                    safeSavedInstanceState.getSerializable(
                        "BUNDLE_EXTRA_CONTAINER",
                        PhotoResultLifecycleObserver.ExtraDataContainer::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    safeSavedInstanceState.getSerializable("BUNDLE_EXTRA_CONTAINER") as? PhotoResultLifecycleObserver.ExtraDataContainer
                }
            photoResultExtraData?.let { photoResultLifecycleObserver.setExtraDataContainer(it) }
        }
        // The callback is attached before the observer joins the lifecycle, so a result delivered
        // during lifecycle start already has a handler. The property is initialised at
        // construction, so it is ready even though it is declared later.
        photoResultLifecycleObserver.setResultCallbacks(processCameraResult)
        lifecycle.addObserver(photoResultLifecycleObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the observer's container under the key that onCreate reads back after recreation.
        outState.putSerializable("BUNDLE_EXTRA_CONTAINER", photoResultLifecycleObserver.getExtraDataContainer())
        super.onSaveInstanceState(outState)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // Asks the view model to load its initial data before any listeners are wired.
        viewModel.initData()

        setupToolbar()

        with(binding) {
            // Every lookup by field key goes through this map: visibility checks, value
            // collection, error display and value restoring. The map includes PASSPORT, REGION and
            // CITY, which the text-watcher list below leaves out.
            inputLayouts = mapOf(
                InputFieldsEnum.FIRST_NAME to name,
                InputFieldsEnum.LAST_NAME to surname,
                InputFieldsEnum.MIDDLE_NAME to dadsName,
                InputFieldsEnum.BIRTH_DATE to tilBirthDate,
                InputFieldsEnum.PLACE_BIRTH to birthPlace,
                InputFieldsEnum.PASSPORT to tilPassport,
                InputFieldsEnum.PASSPORT_SERIES to series,
                InputFieldsEnum.PASSPORT_NUMBER to number,
                InputFieldsEnum.ISSUED_DATE to tilIssuedDate,
                InputFieldsEnum.ISSUED_BY to whoPassportWasIssued,
                InputFieldsEnum.ISSUED_CODE to passportIssuedCode,
                InputFieldsEnum.ADDRESS_OF_REGISTRATION to addressOfRegistration,
                InputFieldsEnum.REGION to region,
                InputFieldsEnum.CITY to city,
                InputFieldsEnum.INN to valueInn,
                InputFieldsEnum.SNILS to valueSNILS,
            )

            // getSelectedDocTypes and updatePhotoViews walk this list in this order.
            docsViewsList = listOf(
                passport to CupisDocTypeEnum.PASSPORT,
                passportRegistration to CupisDocTypeEnum.PASSPORT_REGISTRATION,
                partnerDocType to CupisDocTypeEnum.PARTNER_DOC_TYPE,
                selfie to CupisDocTypeEnum.SELFIE,
                snils to CupisDocTypeEnum.SNILS,
                inn to CupisDocTypeEnum.INN,
                cardFront to CupisDocTypeEnum.ID_CARD_FRONT,
                cardBack to CupisDocTypeEnum.ID_CARD_BACK,
            )

            // tilPassport, region and city are missing from this list. Their text is set in code,
            // and the region and city choice listener calls refreshDocTypes itself.
            listOf(
                name,
                surname,
                tilBirthDate,
                dadsName,
                birthPlace,
                addressOfRegistration,
                series,
                number,
                tilIssuedDate,
                whoPassportWasIssued,
                passportIssuedCode,
                valueInn,
                valueSNILS
            ).forEach {
                // Only afterTextChanged does anything. Every edit makes the view model re-check
                // the selected document types.
                it.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable) {
                        refreshDocTypes()
                    }
                })
            }
            // The region field opens a chooser instead of taking typing. The dialog only appears
            // if a ShowRegionChoices event later brings a non-empty list.
            region.editText?.setDebouncedClickListener {
                viewModel.loadRegions(1)
            }
            city.editText?.setDebouncedClickListener {
                viewModel.loadCities()
            }
            // Saving needs confirmation first. The dialog's positive result, under
            // "BTN_SAVE_VERIFICATION", leads to sendVerificationData(false) in
            // initButtonSaveVerificationListener.
            btnSave.setDebouncedClickListener {
                AndroidUtilities.hideKeyboard(requireContext(), mainLayout, 0)
                BaseActionDialog.show(
                    title = getString(StringRes.caution),
                    message = getString(StringRes.save_and_quit_message),
                    fragmentManager = childFragmentManager,
                    requestKey = "BTN_SAVE_VERIFICATION",
                    positiveText = getString(StringRes.ok_new),
                )
            }
            // Sending skips the confirmation and calls sendVerificationData with true, unlike
            // every save path, which passes false.
            btnSend.setDebouncedClickListener {
                AndroidUtilities.hideKeyboard(requireContext(), mainLayout, 0)
                sendVerificationData(true)
            }
            btnPlaceholderSend.setDebouncedClickListener {
                viewModel.onPlaceholderSendClick()
            }
        }
        // Each listener below links a dialog request key to the action taken on its buttons.
        initRegistrationChoiceItemListener()
        initVerificationPermissionListener()
        initButtonSaveVerificationListener()
        initShowExitDialogWithSaveListener()
        initShowExitDialogWithoutSaveListener()
        initVerificationSendingDataListener()
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed when the view is
     * destroyed. Both the toolbar arrow and the system back press end in viewModel.onBackPressed
     * with the same four arguments.
     */
    private fun setupToolbar() {
        binding.toolbar.title = title
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    /**
     * Used only by newInstance, before the fragment is attached, to store the title argument.
     */
    private fun setTitleValue(title: String) {
        this.title = title
    }

    private fun initButtonSaveVerificationListener() {
        setPositiveResultListener("BTN_SAVE_VERIFICATION") {
            sendVerificationData(false)
        }
    }

    /**
     * In the dialog from showExitDialog(true), the negative button is labelled "quit and save" and
     * sends the data as a save. The neutral button is labelled "quit without saving" and just
     * exits. No positive listener is registered for this key.
     */
    private fun initShowExitDialogWithSaveListener() {
        setNegativeResultListener("VERIFICATION_WITH_SAVE") {
            sendVerificationData(false)
        }
        setFragmentSecondaryListener("VERIFICATION_WITH_SAVE") {
            viewModel.exit()
        }
    }

    /**
     * In the dialog from showExitDialog(false), the negative button is labelled "quit without
     * saving" and exits. No positive listener is registered for this key.
     */
    private fun initShowExitDialogWithoutSaveListener() {
        setNegativeResultListener("VERIFICATION_WITHOUT_SAVE") {
            viewModel.exit()
        }
    }

    /**
     * Answers for the dialog from showPermissionRationaleDialog. Allow opens the app settings
     * screen with CAMERA_SETTINGS_REQUEST_CODE; cancel only shows a snackbar.
     */
    private fun initVerificationPermissionListener() {
        setPositiveResultListener("VERIFICATION_PERMISSION") {
            CameraLauncher.openAppSettings(requireActivity(), CAMERA_SETTINGS_REQUEST_CODE)
        }
        setNegativeResultListener("VERIFICATION_PERMISSION") {
            showSnackbar(StringRes.storage_and_camera_permission_denied)
        }
    }

    private fun initVerificationSendingDataListener() {
        setPositiveResultListener("VERIFICATION_SENDING_DATA") {
            viewModel.onSendingDataConfirmed()
        }
    }

    /**
     * For a birth date, the picker's start date and its yearLimit are moved back maxOld years and
     * one more day. With maxOld 18, that gives today minus 18 years minus 1 day. For an issue
     * date, both stay at the current moment. The chosen day is written as yyyy-MM-dd with an
     * English locale, so the digits are ASCII whatever the device language.
     */
    private fun openDateDialog(layout: TextInputLayout, maxOld: Int, isBirth: Boolean) {
        val maxOlD = maxOld
        val mCurrentDate = Calendar.getInstance()
        if (isBirth) {
            mCurrentDate.add(Calendar.YEAR, -maxOlD)
            mCurrentDate.add(Calendar.DATE, -1)
        }
        DatePickerDialogFragment.show(
            childFragmentManager,
            { year, month, day ->
                layout.editText?.setText(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(GregorianCalendar(year, month, day).time))
            },
            mCurrentDate,
            StyleRes.ThemeOverlay_AppTheme_MaterialCalendar_DatePicker,
            yearLimit = mCurrentDate.timeInMillis
        )
    }

    /**
     * Three streams drive the screen: one-off ViewState events, the main form's visibility, and
     * the progress indicator.
     */
    override fun onObserveData() {
        viewModel.events.observeWithLifecycle(this, ::handleViewAction)
        viewModel.mainLayoutVisibleState.observeWithLifecycle(this, ::setMainLayoutVisible)
        viewModel.progressState.observeWithLifecycle(this, ::setProgressVisible)
    }

    /**
     * Sends each ViewState to its helper. Undefined is ignored on purpose.
     */
    private fun handleViewAction(viewState: ViewState) { when(viewState) {
        is ViewState.LaunchPhotoPicker -> launchPhotoPicker(viewState.documentType)
        is ViewState.LaunchDocumentAction -> launchDocumentAction(viewState.documentType, viewState.actionType)
        is ViewState.ConfigureInputViews -> configureViews(viewState.fields, viewState.userAge)
        is ViewState.ShowExitDialog -> showExitDialog(viewState.inputDataCollected)
        is ViewState.RestoreInputValues -> restoreInputValues(viewState.fields)
        is ViewState.ShowCityChoices -> showCityChoices(viewState.cities)
        is ViewState.ShowRegionChoices -> showRegionChoices(viewState.regions)
        is ViewState.UpdateSendButtons -> updateSendButtons(viewState.isAllDocTypesSelected)
        is ViewState.ShowUpridStatus -> showUpridStatus(viewState.status)
        is ViewState.ShowPersonalDataErrors -> showPersonalDataErrors(viewState.errors)
        is ViewState.ShowDocumentsViews -> showDocumentsViews(viewState.documentTypeList)
        ViewState.ShowSendSuccessMessage -> showSendSuccessMessage()
        ViewState.ShowSendingDataDialog -> showSendingDataDialog()
        is ViewState.ShowDocumentsNotUploadedMessage -> showDocumentsNotUploadedMessage(viewState.message)
        is ViewState.UpdatePhotoViews -> updatePhotoViews(viewState.photoItems)
        ViewState.RefreshDocTypes -> refreshDocTypes()
        ViewState.Undefined -> Unit
    }
    }

    /**
     * Both variants use the same message. Only the first adds a third, "quit without saving"
     * button, because the negative button is then "quit and save".
     */
    private fun showExitDialog(inputDataCollected: Boolean) {
        if (inputDataCollected) {
            BaseActionDialog.show(
                title = getString(StringRes.caution),
                message = getString(StringRes.identification_not_compleate_save_data),
                fragmentManager = childFragmentManager,
                requestKey = "VERIFICATION_WITH_SAVE",
                positiveText = getString(StringRes.cupis_dialog_quit),
                negativeText = getString(StringRes.cupis_dialog_quit_and_save_new),
                neutralText = getString(StringRes.cupis_dialog_quit_without_saving_new),
            )
        } else {
            BaseActionDialog.show(
                title = getString(StringRes.caution),
                message = getString(StringRes.identification_not_compleate_save_data),
                fragmentManager = childFragmentManager,
                requestKey = "VERIFICATION_WITHOUT_SAVE",
                positiveText = getString(StringRes.cupis_dialog_quit),
                negativeText = getString(StringRes.cupis_dialog_quit_without_saving_new),
            )
        }
    }

    /**
     * Hides every field the view model reports as already filled, so only missing data is asked
     * for. The map must hold every key in inputLayouts, because getValue throws
     * NoSuchElementException on a missing key. The date fields open the picker, with minAge used
     * as the birth-date offset.
     */
    private fun configureViews(fields: Map<InputFieldsEnum, String>, minAge: Int) {
        inputLayouts.forEach { (key, layout) ->
            if (fields.getValue(key).isNotEmpty()) {
                layout.isVisible = false
            }
            with(binding) {
                tilIssuedDate.editText?.setDebouncedClickListener {
                    openDateDialog(binding.tilIssuedDate, minAge, false)
                }
                tilBirthDate.editText?.setDebouncedClickListener {
                    openDateDialog(binding.tilBirthDate, minAge, true)
                }
                // The passport field is given fixed text in the primary colour. It has no text
                // watcher, so setting it here does not trigger refreshDocTypes.
                tilPassport.editText?.setText(context?.getString(StringRes.passport) ?: "")
                tilPassport.editText?.setTextColor(
                    ColorResolver.getAttrColor(binding.tilPassport.context, AttrRes.primaryColor)
                )
            }
        }
        // The form is shown only after field visibility is set, so hidden fields never flash on
        // screen.
        setMainLayoutVisible(true)
    }

    private fun setMainLayoutVisible(isVisible: Boolean) {
        binding.mainLayout.isVisible = isVisible
    }

    /**
     * An empty list opens nothing. The same goes for regions below.
     */
    private fun showCityChoices(cities: List<RegistrationChoice>) {
        if (cities.isEmpty()) return
        identificationProvider.showRegistrationChoiceDialog(
            cities,
            RegistrationChoiceType.CITY,
            "REGISTRATION_CHOICE_ITEM_KEY",
            childFragmentManager,
        )
    }

    private fun showRegionChoices(regions: List<RegistrationChoice>) {
        if (regions.isEmpty()) return
        identificationProvider.showRegistrationChoiceDialog(
            regions,
            RegistrationChoiceType.REGION,
            "REGISTRATION_CHOICE_ITEM_KEY",
            childFragmentManager,
        )
    }

    /**
     * The city and region dialogs share one request key, so the result's type decides which field
     * it fills. Other types only fall through to the refresh. refreshDocTypes runs at the end
     * because these fields have no text watcher.
     */
    private fun initRegistrationChoiceItemListener() {
        setChoiceResultListener("REGISTRATION_CHOICE_ITEM_KEY") { result: RegistrationChoice ->
            when (result.type) {
                RegistrationChoiceType.CITY -> {
                    viewModel.onCitySelected(result)
                    inputLayouts[InputFieldsEnum.CITY]?.editText?.setText(result.text)
                }
                RegistrationChoiceType.REGION -> {
                    viewModel.onRegionSelected(result)
                    inputLayouts[InputFieldsEnum.REGION]?.editText?.setText(result.text)
                    // Also clear the city field.
                    inputLayouts[InputFieldsEnum.CITY]?.editText?.setText("")
                }
                else -> {}
            }
            refreshDocTypes()
        }
    }

    /**
     * The positive answer, "VERIFICATION_SENDING_DATA", is passed to
     * viewModel.onSendingDataConfirmed.
     */
    private fun showSendingDataDialog() {
        BaseActionDialog.show(
            title = getString(StringRes.sending_data),
            message = getString(StringRes.sending_data_message),
            fragmentManager = childFragmentManager,
            requestKey = "VERIFICATION_SENDING_DATA",
            positiveText = getString(StringRes.ok_new),
        )
    }

    private fun showSendSuccessMessage() {
        showSnackbar(StringRes.send_cupis_success)
    }

    /**
     * An empty server message is replaced by the default "documents not uploaded" text.
     */
    private fun showDocumentsNotUploadedMessage(message: String) {
        showSnackbar(message.ifEmpty { getString(StringRes.documents_not_uploaded_kz) })
    }

    /**
     * documentType here is the argument-backed property set by launchPhotoPicker before the picker
     * opened. This ties the photo to the right slot even after recreation. On success, the current
     * text of every field is also handed to the view model before refreshing. Any other result
     * code is reported as a cancel.
     */
    private val processCameraResult: (Int, File) -> Unit = { resultCode, photoFile ->
        if (resultCode == Activity.RESULT_OK) {
            viewModel.updatePhoto(documentType, photoFile.absolutePath, false, false, "", false)
            viewModel.saveInputValues(inputLayouts.mapValues { it.value.editText?.text.toString() })
            refreshDocTypes()
        } else viewModel.onPhotoCanceled()
    }

    /**
     * The type must be stored before the picker opens, because processCameraResult reads it when
     * the result arrives.
     */
    private fun launchPhotoPicker(documentType: CupisDocTypeEnum) {
        setDocumentType(documentType)
        photoResultLifecycleObserver.openImagePicker(requireActivity())
    }

    /**
     * Attaches a DocActionCallback for this document and action to the shared permission request,
     * then sends the request.
     */
    private fun launchDocumentAction(
        documentType: CupisDocTypeEnum,
        actionType: CupisDocumentActionType,
    ) {
        with(permissionRequest) {
            addListener(DocActionCallback(this, actionType, this@CupisFillWithDocsFragment, documentType))
            send()
        }
    }

    /**
     * Send is enabled only when all document types are selected and every visible field is filled,
     * or when no field is visible. Save is enabled only when Send is not and at least one visible
     * field has text. Example: all types selected, three visible fields, two of them filled: Send
     * is off and Save is on.
     */
    private fun updateSendButtons(isAllDocTypesSelected: Boolean) {
        val allFieldFilled = isAllDocTypesSelected && areAllVisibleFieldsFilled()
        val noFieldVisible =
            isAllDocTypesSelected && inputLayouts.values.none { it.isVisible }
        val sendEnabled = allFieldFilled || noFieldVisible
        with(binding) {
            btnSend.isEnabled = sendEnabled
            btnSave.isEnabled = sendEnabled.not() && isAnyVisibleFieldFilled()
        }
    }

    /**
     * Replaces the form with the status placeholder. Only VERIFICATION_DONE shows the placeholder
     * send button. Any other status leaves the placeholder's icon, title and description
     * unchanged.
     */
    private fun showUpridStatus(status: UpridStatusEnum) {
        binding.mainLayout.isVisible = false
        binding.clPlaceholder.isVisible = true

        when (status) {
            UpridStatusEnum.VERIFICATION_IN_PROGRESS -> {
                binding.statusIcon.setImageResource(DrawableRes.ic_cupis_sent_to_verify)
                binding.title.text = getString(StringRes.cupis_sent_to_verify)
                binding.description.text = getString(StringRes.wait_for_notification)
                binding.btnPlaceholderSend.isVisible = false
            }
            UpridStatusEnum.SENT_TO_CUPIS -> {
                binding.statusIcon.setImageResource(DrawableRes.ic_cupis_sent_to_cupis)
                binding.title.text = getString(StringRes.unified_cupis_sent_to_cupis)
                binding.description.text = getString(StringRes.wait_for_email_notification)
                binding.btnPlaceholderSend.isVisible = false
            }
            UpridStatusEnum.VERIFICATION_DENIED -> {
                binding.statusIcon.setImageResource(DrawableRes.ic_cupis_uprid_denied)
                binding.title.text = getString(StringRes.cupis_uprid_denied)
                binding.description.text = getString(StringRes.cupis_uprid_denied_description)
                binding.btnPlaceholderSend.isVisible = false
            }
            UpridStatusEnum.VERIFICATION_DONE -> {
                binding.statusIcon.setImageResource(DrawableRes.ic_cupis_verify_completed)
                binding.title.text = getString(StringRes.cupis_verify_completed)
                binding.description.text =
                    getString(StringRes.unified_cupis_verify_completed_description)
                binding.btnPlaceholderSend.isVisible = true
            }
            else -> {}
        }
    }

    /**
     * Each error key is turned into an enum value. UNKNOWN errors show their message in a
     * snackbar. Known document keys put the message on the matching field. Keys with no field
     * mapping (the else branch) show nothing. Example: DOC_SNILS puts the text on valueSNILS.
     */
    private fun showPersonalDataErrors(errors: List<ChangeProfileError>) {
        errors.forEach { error ->
            val enumError = CupisPersonalDataErrorEnum.fromKey(error.key)
            val errorText = error.message
            if (enumError == CupisPersonalDataErrorEnum.UNKNOWN) {
                showSnackbar(errorText)
            }
            when (enumError) {
                CupisPersonalDataErrorEnum.DOC_DATE -> binding.tilIssuedDate
                CupisPersonalDataErrorEnum.DOC_NUMBER -> binding.number
                CupisPersonalDataErrorEnum.DOC_SERIES -> binding.series
                CupisPersonalDataErrorEnum.DOC_CODE -> binding.passportIssuedCode
                CupisPersonalDataErrorEnum.DOC_WHO -> binding.whoPassportWasIssued
                CupisPersonalDataErrorEnum.DOC_INN -> binding.valueInn
                CupisPersonalDataErrorEnum.DOC_SNILS -> binding.valueSNILS
                else -> null
            }?.error = errorText
        }
    }

    /**
     * Matches containers by numeric document id. It only ever shows containers and never hides
     * them, so a container stays selected once shown.
     */
    private fun showDocumentsViews(documentTypeList: List<Int>) {
        docsViewsList.forEach { (linearLayout, documentType) ->
            if (documentTypeList.contains(documentType.id)) {
                linearLayout.isVisible = true
            }
        }
    }

    /**
     * For each container type, the first photo item with the same id is drawn into that type's
     * photo tile. Types with no item are left as they are.
     */
    private fun updatePhotoViews(photoItems: List<PhotoItemUiModel>) {
        docsViewsList.forEach { (_, type) ->
            photoItems.find { item -> type.id == item.documentType.id }
                ?.let { matched ->
                    val photoBinding = when (matched.documentType) {
                        CupisDocTypeEnum.PASSPORT -> binding.photoPassport
                        CupisDocTypeEnum.PASSPORT_REGISTRATION -> binding.photoPassportRegistration
                        CupisDocTypeEnum.SELFIE -> binding.photoPassportSelfie
                        CupisDocTypeEnum.INN -> binding.photoInn
                        CupisDocTypeEnum.SNILS -> binding.photoSnils
                        CupisDocTypeEnum.ID_CARD_BACK -> binding.photoIdCardBack
                        CupisDocTypeEnum.ID_CARD_FRONT -> binding.photoIdCardFront
                        CupisDocTypeEnum.PARTNER_DOC_TYPE -> binding.photoDocument
                        else -> null
                    }
                    photoBinding?.let { bind(it, matched) }
                }
        }
    }

    /**
     * Tile states: an empty path shows the "make photo" group; a path still uploading shows the
     * spinner; a finished upload hides the spinner and shows a success or error status. An empty
     * error message falls back to the generic failure text. Click listeners are replaced on every
     * bind, so they always refer to the latest item's type.
     */
    private fun bind(binding: PhotoUploadBinding, item: PhotoItemUiModel) {
        binding.makePhotoGroup.isVisible = item.filePath.isEmpty()
        binding.layoutChangeUpload.isVisible = item.filePath.isNotEmpty()
        binding.pbPhoto.isVisible = item.isFinished.not() && item.filePath.isNotEmpty()
        binding.layoutPhotoStatus.isVisible = item.isFinished

        if (item.isFinished && item.isSuccess.not()) {
            binding.pbPhoto.isVisible = false
            binding.tvPhotoStatus.text =
                if (item.errorMessage.isNotEmpty()) item.errorMessage else getString(StringRes.photo_upload_status_failed)
            binding.tvPhotoStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(binding.tvPhotoStatus.context, DrawableRes.ic_error),
                null,
                null,
                null,
            )
        } else if (item.isFinished && item.isSuccess) {
            binding.pbPhoto.isVisible = false
            binding.tvPhotoStatus.text = getString(StringRes.photo_upload_status_success)
            binding.tvPhotoStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    binding.tvPhotoStatus.context,
                    DrawableRes.ic_success,
                ),
                null,
                null,
                null,
            )
        }
        binding.ivMakePhoto.setDebouncedClickListener {
            viewModel.onMakePhotoClick(item.documentType, false)
        }
        binding.ivChange.setDebouncedClickListener {
            viewModel.onChangePhotoClick(item.documentType, false)
        }
        imageManager.load(binding.ivDocumentPhoto, item.filePath, DrawableRes.upload_photo_icon)
    }

    private fun setProgressVisible(isVisible: Boolean) {
        binding.progress.isVisible = isVisible
    }

    private fun setDocumentType(documentType: CupisDocTypeEnum) {
        this.documentType = documentType
    }

    /**
     * Returns true when no field is visible, because all() over an empty map is true. A field
     * counts as empty when its text is null or empty.
     */
    private fun areAllVisibleFieldsFilled(): Boolean =
        inputLayouts.filter { it.value.isVisible }.run {
            values.all { it.editText?.text.isNullOrEmpty().not() }
        }

    /**
     * Unlike the check above, this returns false when no field is visible.
     */
    private fun isAnyVisibleFieldFilled(): Boolean =
        inputLayouts.filter { it.value.isVisible }.run {
            isNotEmpty() && values.any { it.editText?.text.isNullOrEmpty().not() }
        }

    private fun refreshDocTypes() {
        viewModel.updateDocTypes(getSelectedDocTypes())
    }

    /**
     * Only visible containers count as selected, returned in docsViewsList order.
     */
    private fun getSelectedDocTypes(): List<CupisDocTypeEnum> =
        docsViewsList.filter { it.first.isVisible }.map { it.second }

    /**
     * Fills only visible fields, and only with non-empty values. Each setText on a watched field
     * already triggers refreshDocTypes. The final update also covers the case where no field was
     * changed. Every key in fields must exist in inputLayouts, or getValue throws.
     */
    private fun restoreInputValues(fields: Map<InputFieldsEnum, String>) {
        fields.forEach { (key, value) ->
            val layout = inputLayouts.getValue(key)
            if (value.isNotEmpty() && layout.isVisible) {
                inputLayouts[key]?.editText?.setText(value)
            }
        }
        viewModel.updateDocTypes(getSelectedDocTypes())
    }

    /**
     * Public, unlike the other dialog helpers. Button presses come back through
     * initVerificationPermissionListener.
     */
    fun showPermissionRationaleDialog() {
        BaseActionDialog.show(
            title = getString(StringRes.caution),
            message = getString(StringRes.storage_and_camera_permission_message_data),
            fragmentManager = childFragmentManager,
            requestKey = "VERIFICATION_PERMISSION",
            positiveText = getString(StringRes.permission_allow),
            negativeText = getString(StringRes.cancel),
        )
    }

    /**
     * Matches BackPressedCallback: hides the keyboard, then lets the view model choose the exit
     * path from the selected types and the field-fill state.
     */
    private fun onNavigationClick(view: View) {
        AndroidUtilities.hideKeyboard(requireContext(), binding.mainLayout, 0)
        viewModel.onBackPressed(
            getSelectedDocTypes(),
            isAnyVisibleFieldFilled(),
            areAllVisibleFieldsFilled(),
            inputLayouts.values.none { it.isVisible }
        )
    }


    /**
     * The flag is true from the Send button and false on every save path. The values are passed in
     * the view model's order: last name before first name, with a fixed 21 after place of birth.
     * The REGION, CITY and PASSPORT field text is not passed here.
     */
    private fun sendVerificationData(IsTypeOfTransfer: Boolean) {
        viewModel.sendPersonalData(
            IsTypeOfTransfer,
            inputLayouts[InputFieldsEnum.LAST_NAME]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.FIRST_NAME]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.MIDDLE_NAME]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.BIRTH_DATE]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.PLACE_BIRTH]?.editText?.text.toString(),
            21,
            inputLayouts[InputFieldsEnum.PASSPORT_SERIES]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.PASSPORT_NUMBER]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.ISSUED_DATE]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.ISSUED_BY]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.ISSUED_CODE]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.ADDRESS_OF_REGISTRATION]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.INN]?.editText?.text.toString(),
            inputLayouts[InputFieldsEnum.SNILS]?.editText?.text.toString(),
        )
    }

    /** Handles the system back press. */
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        /**
         * Same arguments as onNavigationClick, so the system back press and the toolbar arrow
         * behave the same way.
         */
        override fun handleOnBackPressed() {
            AndroidUtilities.hideKeyboard(requireContext(), binding.mainLayout, 0)
            viewModel.onBackPressed(
                getSelectedDocTypes(),
                isAnyVisibleFieldFilled(),
                areAllVisibleFieldsFilled(),
                inputLayouts.values.none { it.isVisible }
            )
        }
    }

    override fun inject() {
        val componentFactory = DaggerIdentificationComponent.factory()
        val application = requireActivity().application
        if (application !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (application.dependencies() !is IdentificationDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        componentFactory
            .create(application.dependencies() as IdentificationDependencies)
            .inject(this)
    }

    companion object {
        /**
         * Request code passed to CameraLauncher.openAppSettings when the user agrees to grant the
         * permissions.
         */
        private const val CAMERA_SETTINGS_REQUEST_CODE = 101

        /**
         * The title is stored as an argument before the fragment is attached, so it is kept when
         * the system recreates the fragment.
         */
        fun newInstance(title: String): CupisFillWithDocsFragment =
            CupisFillWithDocsFragment().also {
                it.setTitleValue(title)
            }
    }
}
