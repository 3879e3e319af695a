/*
 * Hosts an identity-verification form with profile text fields and a set of document photo slots,
 * and turns each event from UaUploadDocsViewModel into view changes, dialogs or further view-model
 * calls. onInitView must run first, because it fills inputFields and docsViewsList, which the text
 * watchers, visibility updates, button state and back handling all read. A photo moves through
 * these steps: DocumentActionRequested leads to requestPermissionsForAction, then a view-model
 * call, then DocumentTypeSelected leads to launchCamera, which stores documentType and opens the
 * picker, and processCameraResult finally hands the file path back to the view model. Dialog
 * results return through listeners keyed by the companion's request keys. The photo observer's
 * extra data container is saved in onSaveInstanceState and restored in onCreate before callbacks
 * are attached.
 */
package org.melvorix.identification.ua

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import arguments.ObjectArgument
import arguments.StringBundleProperty
import com.melvorix.onexuser.data.models.profile.document.Type
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import org.melvorix.ui_common.dependencies.DependenciesProvider
import org.melvorix.ui_common.dependencies.getDependenciesProvider
import settings.CameraLauncher
import org.melvorix.ui_common.backpress.BlockingListener
import org.melvorix.domain.identification.models.CupisDocTypeEnum
import org.melvorix.domain.identification.models.CupisDocumentActionType
import org.melvorix.domain.identification.models.InputFieldsEnum
import org.melvorix.identification.R
import org.melvorix.identification.databinding.FragmentUaUploadDocsBinding
import org.melvorix.identification.databinding.PhotoUploadBinding
import org.melvorix.identification.di.IdentificationComponent
import org.melvorix.identification.di.DaggerIdentificationComponent
import org.melvorix.identification.di.IdentificationDependencies
import org.melvorix.identification.di.IdentificationProvider
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.router.navigation.DocumentsChoiceNavigator
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.observeWithLifecycle
import org.melvorix.ui_common.utils.setClickListener
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.utils.setNegativeResultListener
import org.melvorix.ui_common.utils.setPositiveResultListener
import org.melvorix.ui_common.utils.setFragmentSecondaryListener
import org.melvorix.ui_common.utils.storagePermission
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.dialogs.DatePickerDialogFragment
import org.melvorix.ui_common.viewcomponents.layouts.linear.TextInputEditTextNew
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.melvorix.onexuser.data.models.profile.document.DocumentType
import documentmodels.PhotoItemUiModel
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewmodel.ViewModelFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject

/**
 * Implements BlockingListener, so back presses reach onBackPressed. That method reports the
 * current form state to the view model and returns false.
 */
class UaUploadDocsFragment : BaseFragment(R.layout.fragment_ua_upload_docs), BlockingListener {

    private val binding: FragmentUaUploadDocsBinding by viewBinding(FragmentUaUploadDocsBinding::bind)

    /**
     * Set by inject(). The viewModel delegate reads it on first access, so inject must have run
     * before then.
     */
    @Inject
    lateinit var uaUploadDocsViewModelFactory: IdentificationComponent.UaUploadDocsViewModelFactory

    /**
     * Also set by inject(). The lazy photoResultLifecycleObserver needs it, and that observer is
     * first touched in onCreate.
     */
    @Inject
    lateinit var photoResultFactory: IdentificationComponent.PhotoResultFactory

    /**
     * Loads each slot's photo, or a placeholder drawable, in bind.
     */
    @Inject
    lateinit var imageManager: ImageManagerProvider

    @Inject
    lateinit var photoHelper: IdentificationProvider

    /**
     * Opens the document type chooser in openDocumentsChoice.
     */
    @Inject
    lateinit var registrationNavigator: DocumentsChoiceNavigator

    /**
     * Despite its name, this holds true only when every input field has text (see areFieldsEmpty).
     * It is recomputed in onDataChanged and read by updateButtonsEnabled and onBackPressed.
     */
    private var fieldsEmpty = false
    /**
     * Stays empty until onInitView runs. Until then areFieldsEmpty returns true and
     * hasFilledFields returns false.
     */
    private var inputFields: Map<InputFieldsEnum, TextInputEditTextNew> = emptyMap()
    /**
     * Pairs each document slot layout with its type. It is lateinit, so updateDocumentsVisibility,
     * getSelectedDocumentTypes or updateDocumentsPhotos throw if called before onInitView assigns
     * it.
     */
    private lateinit var docsViewsList: List<Pair<LinearLayout, CupisDocTypeEnum>>

    /**
     * Registered as the picker callback in onCreate. It relies on launchCamera having stored
     * documentType before the picker opened, because that stored value tells the view model which
     * slot the file belongs to.
     */
    private val processCameraResult: (Int, File) -> Unit = { resultCode, photoFile ->
        if (resultCode == Activity.RESULT_OK) {
            viewModel.setCurrentDocument(
                documentType = documentType,
                filePath = photoFile.absolutePath,
            )
            // Sends the current text of all four fields, keyed by enum, together with the new
            // photo.
            viewModel.submitProfileFields(inputFields.mapValues { it.value.text })
        } else {
            // Any result other than RESULT_OK, such as a cancel, clears the view model's current
            // document.
            viewModel.resetCurrentDocument()
        }
    }

    /**
     * Read and written through the argument delegate under BUNDLE_DOCUMENT_TYPE. launchCamera
     * writes it and processCameraResult reads it.
     */
    private var documentType: CupisDocTypeEnum by ObjectArgument(BUNDLE_DOCUMENT_TYPE)
    /**
     * Written by newInstance and read by initToolbar.
     */
    private var title: String by StringBundleProperty(BUNDLE_TITLE)

    /**
     * Built once on first use and then reused. Each requestPermissionsForAction call attaches a
     * one-shot listener to this same request.
     */
    private val permissionRequest: PermissionRequest by lazy {
        permissionsBuilder(
            storagePermission(),
            Manifest.permission.CAMERA
        ).build()
    }

    /**
     * Needs the activity's result registry, so it can be created only after the fragment is
     * attached.
     */
    private val photoResultLifecycleObserver: PhotoResultLifecycleObserver by lazy {
        photoResultFactory.create(requireActivity().activityResultRegistry)
    }

    /**
     * Creates the view model with the injected factory, which is why inject must come before the
     * first access.
     */
    private val viewModel: UaUploadDocsViewModel by viewModels {
        ViewModelFactory(getDependenciesProvider(), uaUploadDocsViewModelFactory)
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        // Called at the start of every view initialization, before any listener is wired.
        viewModel.onResume()

        initToolbar()

        // Built in this order. hasFilledFields and areFieldsEmpty cover all four entries,
        // including PASSPORT.
        inputFields = mapOf(
            Pair(InputFieldsEnum.FIRST_NAME, binding.firstName),
            Pair(InputFieldsEnum.LAST_NAME, binding.lastName),
            Pair(InputFieldsEnum.BIRTH_DATE, binding.birthDate),
            Pair(InputFieldsEnum.PASSPORT, binding.passport)
        )

        // Each layout is matched to its type by id in updateDocumentsVisibility.
        // getSelectedDocumentTypes returns the visible types in this list order.
        docsViewsList = listOf(
            Pair(binding.passportLayout, CupisDocTypeEnum.PASSPORT),
            Pair(binding.passportRegistrationLayout, CupisDocTypeEnum.PASSPORT_REGISTRATION),
            Pair(binding.passportOtherFrontLayout, CupisDocTypeEnum.OTHER_PASSPORT_FRONT),
            Pair(
                binding.passportOtherRegistrationLayout,
                CupisDocTypeEnum.OTHER_PASSPORT_REGISTRATION
            ),
            Pair(binding.selfieLayout, CupisDocTypeEnum.SELFIE),
            Pair(binding.idCardFrontLayout, CupisDocTypeEnum.ID_CARD_FRONT),
            Pair(binding.driverLicenseFrontLayout, CupisDocTypeEnum.DRIVER_LICENSE_FRONT),
            Pair(binding.residentCardFrontLayout, CupisDocTypeEnum.RESIDENT_CARD_FRONT),
            Pair(binding.idCardBackLayout, CupisDocTypeEnum.ID_CARD_BACK),
            Pair(binding.driverLicenseBackLayout, CupisDocTypeEnum.DRIVER_LICENSE_BACK),
            Pair(binding.residentCardBackLayout, CupisDocTypeEnum.RESIDENT_CARD_BACK),
            Pair(binding.documentLayout, CupisDocTypeEnum.PARTNER_DOC_TYPE)
        )

        // Only last name, first name and birth date are watched. Text put into the passport field
        // by setPassportText does not call onDataChanged.
        for (textInputEdit in listOf(
            binding.lastName,
            binding.firstName,
            binding.birthDate
        )) {
            textInputEdit.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Runs after every change, including the text configureViews sets on the inner
                // editText. Each change recomputes fieldsEmpty and resends the visible document
                // types.
                override fun afterTextChanged(s: Editable?) {
                    onDataChanged()
                }
            })
        }

        // Saving first asks for confirmation. The positive result comes back under
        // BTN_SAVE_VERIFICATION and calls submitPersonalData(isSend = false).
        binding.btnSave.setClickListener {
            AndroidUtilities.hideKeyboard(requireContext(), binding.mainLayout, 0)
            BaseActionDialog.show(
                getString(R.string.caution),
                getString(R.string.save_and_quit_message),
                childFragmentManager,
                BTN_SAVE_VERIFICATION,
                getString(R.string.ok_new)
            )
        }

        // Sending skips the confirmation dialog and submits with isSend = true.
        binding.btnSend.setClickListener {
            AndroidUtilities.hideKeyboard(requireContext(), binding.mainLayout, 0)
            submitPersonalData(isSend = true)
        }

        // Asks the view model to reload document types. DocumentTypesLoaded then opens the
        // chooser, and its result goes to onDocumentTypeSelected through
        // DOCUMENTS_CHOICE_ITEM_KEY.
        inputFields[InputFieldsEnum.PASSPORT]?.setOnClickListenerEditText {
            viewModel.reloadDocTypes()
        }

        binding.btnPlaceholderTopUpAccount.setClickListener {
            viewModel.navigateToBlockPayment()
        }

        // Registers the dialog result listeners. Each key matches the request key passed to
        // BaseActionDialog.show for that dialog.
        initVerificationPermissionListener()
        initButtonSaveVerificationListener()
        initShowExitDialogWithSaveListener()
        initShowExitDialogWithoutSaveListener()
        initVerificationSendingDataListener()
        initDocumentsListener()
    }

    private fun initToolbar() {
        binding.toolbar.title = title
        // The toolbar arrow goes through the activity's back handling, the same path as a hardware
        // back press.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun initDocumentsListener() {
        // The chooser shown by openDocumentsChoice returns its pick under the same key used here.
        setChoiceResultListener(DOCUMENTS_CHOICE_ITEM_KEY, viewModel::onDocumentTypeSelected)
    }

    private fun initButtonSaveVerificationListener() {
        // A positive answer on the save confirmation saves the data without sending it.
        setPositiveResultListener(BTN_SAVE_VERIFICATION) {
            submitPersonalData(isSend = false)
        }
    }

    private fun initShowExitDialogWithSaveListener() {
        // Two outcomes are handled for the exit-with-save dialog: the negative result saves
        // without sending, and the secondary result reloads the profile instead.
        setNegativeResultListener(VERIFICATION_WITH_SAVE) {
            submitPersonalData(isSend = false)
        }

        setFragmentSecondaryListener(VERIFICATION_WITH_SAVE) {
            viewModel.loadProfile()
        }
    }

    private fun initShowExitDialogWithoutSaveListener() {
        // For the exit dialog without a save option, only the negative result is handled, and it
        // reloads the profile.
        setNegativeResultListener(VERIFICATION_WITHOUT_SAVE) {
            viewModel.loadProfile()
        }
    }

    /**
     * Handles the answer to showPermissionDeniedDialog. A positive answer opens the app's system
     * settings with CAMERA_SETTINGS_REQUEST_CODE, and a negative one shows a snackbar.
     */
    private fun initVerificationPermissionListener() {
        setPositiveResultListener(VERIFICATION_PERMISSION) {
            CameraLauncher.openAppSettings(requireActivity(), CAMERA_SETTINGS_REQUEST_CODE)
        }

        setNegativeResultListener(VERIFICATION_PERMISSION) {
            showSnackbar(R.string.storage_and_camera_permission_denied)
        }
    }

    private fun initVerificationSendingDataListener() {
        // A confirmation on the sending-data dialog, shown after SavedSuccessfully, refreshes the
        // user data.
        setPositiveResultListener(VERIFICATION_SENDING_DATA) {
            viewModel.refreshUserData()
        }
    }

    private fun launchCamera(documentType: CupisDocTypeEnum) {
        // This must be stored before the picker opens, because processCameraResult reads it when
        // the result arrives.
        this.documentType = documentType
        photoResultLifecycleObserver.openImagePicker(requireActivity())
    }

    private fun openDocumentsChoice(types: List<Type>) {
        registrationNavigator.show(childFragmentManager, types, DOCUMENTS_CHOICE_ITEM_KEY)
    }

    /**
     * Both the initial date and the limit are yearLimit years and one day before today. For
     * example, with yearLimit 18 the latest selectable date is 18 years and one day in the past.
     */
    private fun openDateDialog(et: TextInputEditTextNew, yearLimit: Int) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -yearLimit)
        calendar.add(Calendar.DATE, -1)
        DatePickerDialogFragment.show(
            fragmentManager = childFragmentManager,
            listener = { year: Int, month: Int, day: Int ->
                et.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(
                    GregorianCalendar(year, month, day).time
                )
            },
            date = calendar,
            style = R.style.ThemeOverlay_AppTheme_MaterialCalendar_DatePicker,
            yearLimit = calendar.timeInMillis
        )
    }

    private fun sendEmail() {
        // ACTION_SENDTO with a mailto URI targets only mail apps. If none is installed,
        // startActivity throws, and the catch shows a snackbar instead.
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "support@mail.example", null)
        )
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showSnackbar(R.string.intent_app_not_installed)
        }
    }

    /**
     * Empty values are skipped, so existing text is never cleared. Keys with no matching field are
     * ignored through the safe call.
     */
    private fun fillFields(data: Map<InputFieldsEnum, String>) {
        for ((field, value) in data) {
            if (value.length > 0) {
                inputFields[field]?.setText(value)
            }
        }
    }

    /**
     * Passes last name, first name and birth date by position, in that order, and a missing field
     * becomes "". The passport text is not passed.
     */
    private fun submitPersonalData(isSend: Boolean) {
        viewModel.saveDataAndQuit(
            isSend,
            inputFields[InputFieldsEnum.LAST_NAME]?.text.orEmpty(),
            inputFields[InputFieldsEnum.FIRST_NAME]?.text.orEmpty(),
            inputFields[InputFieldsEnum.BIRTH_DATE]?.text.orEmpty()
        )
    }

    private fun setMainLayoutVisible(value: Boolean) {
        binding.mainLayout.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun setPassportText(text: String) {
        binding.passport.setText(text)
    }

    /**
     * This variant offers a save option. It is shown when UploadButtonState reports enabled.
     */
    private fun showExitWithSaveDialog() {
        BaseActionDialog.show(
            getString(R.string.caution),
            getString(R.string.identification_not_compleate_save_data),
            childFragmentManager,
            VERIFICATION_WITH_SAVE,
            getString(R.string.cupis_dialog_quit),
            getString(R.string.cupis_dialog_quit_and_save_new),
            getString(R.string.cupis_dialog_quit_without_saving_new)
        )
    }

    /**
     * Shown when UploadButtonState reports disabled. It offers only quit options.
     */
    private fun showExitWithoutSaveDialog() {
        BaseActionDialog.show(
            getString(R.string.caution),
            getString(R.string.identification_not_compleate_save_data),
            childFragmentManager,
            VERIFICATION_WITHOUT_SAVE,
            getString(R.string.cupis_dialog_quit),
            getString(R.string.cupis_dialog_quit_without_saving_new)
        )
    }

    /**
     * Every status hides the form and shows the placeholder. Statuses outside the three branches
     * leave the placeholder image, texts and buttons as they were.
     */
    private fun showPlaceholder(status: UpridStatusEnum) {
        binding.mainLayout.visibility = View.GONE
        binding.clPlaceholder.visibility = View.VISIBLE
        when (status) {
            UpridStatusEnum.VERIFICATION_DONE -> {
                binding.placeholderImage.setImageResource(R.drawable.ic_cupis_verify_completed)
                binding.placeholderTitle.text = getString(R.string.cupis_verify_completed)
                binding.placeholderSubtitle.text =
                    getString(R.string.verification_top_up_account)
                binding.btnPlaceholderTopUpAccount.visibility = View.VISIBLE
                binding.sendEmailBtn.visibility = View.GONE
            }
            UpridStatusEnum.VERIFICATION_IN_PROGRESS -> {
                binding.placeholderImage.setImageResource(R.drawable.ic_cupis_sent_to_verify)
                binding.placeholderTitle.text = getString(R.string.cupis_sent_to_verify)
                binding.placeholderSubtitle.text =
                    getString(R.string.wait_for_notification)
                binding.btnPlaceholderTopUpAccount.visibility = View.GONE
                binding.sendEmailBtn.visibility = View.GONE
            }
            UpridStatusEnum.VERIFICATION_DENIED -> {
                binding.placeholderImage.setImageResource(R.drawable.ic_identification_ua_failure)
                binding.placeholderTitle.text =
                    getString(R.string.verification_ua_blocked_title)
                binding.placeholderSubtitle.text =
                    getString(R.string.verification_ua_blocked_body, "support@mail.example")
                binding.btnPlaceholderTopUpAccount.visibility = View.GONE
                // Only this branch sets a click listener on the email button, and only this branch
                // makes it visible.
                binding.sendEmailBtn.setClickListener { sendEmail() }
                binding.sendEmailBtn.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun showSendingDataDialog() {
        BaseActionDialog.show(
            getString(R.string.sending_data),
            getString(R.string.sending_data_message),
            childFragmentManager,
            VERIFICATION_SENDING_DATA,
            getString(R.string.ok_new)
        )
    }

    private fun setProgressVisible(value: Boolean) {
        binding.progress.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * For each slot, this binds the first document whose type id matches the slot's type. Later
     * duplicates are skipped by the break, and documents with no matching slot are ignored. Slots
     * are bound whether they are currently visible or not.
     */
    private fun updateDocumentsPhotos(documents: List<PhotoItemUiModel>) {
        for ((_, docType) in docsViewsList) {
            for (document in documents) {
                if (docType.id == document.documentType.id) {
                    when (document.documentType) {
                        CupisDocTypeEnum.PASSPORT -> bind(
                            binding.photoPassport,
                            document
                        )
                        CupisDocTypeEnum.PASSPORT_REGISTRATION -> bind(
                            binding.photoPassportRegistration,
                            document
                        )
                        CupisDocTypeEnum.SELFIE -> bind(
                            binding.photoSelfie,
                            document
                        )
                        CupisDocTypeEnum.ID_CARD_FRONT -> bind(
                            binding.photoIdCardFront,
                            document
                        )
                        CupisDocTypeEnum.ID_CARD_BACK -> bind(
                            binding.photoIdCardBack,
                            document
                        )
                        CupisDocTypeEnum.OTHER_PASSPORT_FRONT -> bind(
                            binding.photoPassportOther,
                            document
                        )
                        CupisDocTypeEnum.OTHER_PASSPORT_REGISTRATION -> bind(
                            binding.photoPassportRegistrationOther,
                            document
                        )
                        CupisDocTypeEnum.DRIVER_LICENSE_FRONT -> bind(
                            binding.photoDriverLicenseFront,
                            document
                        )
                        CupisDocTypeEnum.DRIVER_LICENSE_BACK -> bind(
                            binding.photoDriverLicenseBack,
                            document
                        )
                        CupisDocTypeEnum.RESIDENT_CARD_FRONT -> bind(
                            binding.photoResidentCardFront,
                            document
                        )
                        CupisDocTypeEnum.RESIDENT_CARD_BACK -> bind(
                            binding.photoResidentCardBack,
                            document
                        )
                        CupisDocTypeEnum.PARTNER_DOC_TYPE -> bind(
                            binding.photoDocument,
                            document
                        )
                        else -> {}
                    }
                    // Only the first matching document is bound for each view
                    break
                }
            }
        }
    }

    /**
     * Chooses one of three states. With no file path, the make-photo group shows. With a file path
     * that is not finished, the change/upload layout and the progress bar show. Once finished, a
     * status line shows with a success or error icon. For example, a non-empty path with
     * isFinished false shows the progress bar and hides the status.
     */
    private fun bind(view: PhotoUploadBinding, item: PhotoItemUiModel) {
        view.makePhotoGroup.visibility = if (item.filePath.isEmpty()) View.VISIBLE else View.GONE
        view.layoutChangeUpload.visibility = if (item.filePath.isNotEmpty()) View.VISIBLE else View.GONE
        view.pbPhoto.visibility = if (item.filePath.isNotEmpty() && !item.isFinished) View.VISIBLE else View.GONE
        view.layoutPhotoStatus.visibility = if (item.isFinished) View.VISIBLE else View.GONE

        if (item.isFinished && !item.isSuccess) {
            view.pbPhoto.visibility = View.GONE
            view.tvPhotoStatus.text =
                if (item.errorMessage.isNotEmpty()) item.errorMessage else getString(R.string.photo_upload_status_failed)
            view.tvPhotoStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error),
                null,
                null,
                null
            )
        } else if (item.isFinished && item.isSuccess) {
            view.pbPhoto.visibility = View.GONE
            view.tvPhotoStatus.text =
                getString(R.string.photo_upload_status_success)
            view.tvPhotoStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_success),
                null,
                null,
                null
            )
        }

        // Click listeners are replaced on every bind and always use the item's current type.
        // Unlike the permission path, these calls do not pass the second argument.
        view.ivMakePhoto.setClickListener {
            viewModel.requestDocumentAction(item.documentType)
        }
        view.ivChange.setClickListener {
            viewModel.showDocumentAction(item.documentType)
        }
        // An empty path loads the upload placeholder drawable into the photo view.
        imageManager.load(view.ivDocumentPhoto, item.filePath, R.drawable.upload_photo_icon)
    }

    /**
     * Send is enabled only when the view model reports ready and every field has text. Save is
     * enabled only when Send is not and at least one field has text. For example, enabled true
     * with one field still blank turns Send off and Save on.
     */
    private fun updateButtonsEnabled(enabled: Boolean) {
        val isAllStepLoadSuccess = enabled && fieldsEmpty
        binding.btnSend.isEnabled = isAllStepLoadSuccess
        binding.btnSave.isEnabled = !isAllStepLoadSuccess && hasFilledFields()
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

    /**
     * Dispatches each view-model event to a single handler. ButtonsEnabled and DocsReadyChanged
     * both go to updateButtonsEnabled.
     */
    override fun onObserveData() {
        viewModel.events.observeWithLifecycle(this) { event ->
            when (event) {
                is UaUploadDocsViewModel.ViewEvent.ButtonsEnabled -> {
                    updateButtonsEnabled(event.enabled)
                }
                is UaUploadDocsViewModel.ViewEvent.DocsReadyChanged -> {
                    updateButtonsEnabled(event.isVisibleDocsReady)
                }
                is UaUploadDocsViewModel.ViewEvent.RemainingDocsLoaded -> {
                    updateDocumentsVisibility(event.remainDocsIds)
                }
                is UaUploadDocsViewModel.ViewEvent.ProfileLoaded -> {
                    configureViews(event.profileDataList, event.minAge)
                }
                is UaUploadDocsViewModel.ViewEvent.DocumentTypeSelected -> {
                    launchCamera(event.documentType)
                }
                is UaUploadDocsViewModel.ViewEvent.LoadingChanged -> {
                    setProgressVisible(event.loading)
                }
                is UaUploadDocsViewModel.ViewEvent.DocumentActionRequested -> {
                    requestPermissionsForAction(
                        event.documentType,
                        event.action
                    )
                }
                is UaUploadDocsViewModel.ViewEvent.ProfileTextMap -> {
                    fillFields(event.textMap)
                }
                is UaUploadDocsViewModel.ViewEvent.DocumentsListUpdated -> {
                    updateDocumentsPhotos(event.documentsList)
                    // After rebinding the photos, the visible document types are reported again so
                    // readiness reflects the new uploads.
                    submitSelectedDocuments()
                }
                is UaUploadDocsViewModel.ViewEvent.UploadButtonState -> {
                    if (event.enabled) {
                        showExitWithSaveDialog()
                    } else {
                        showExitWithoutSaveDialog()
                    }
                }
                UaUploadDocsViewModel.ViewEvent.EmptyEvent -> Unit
                UaUploadDocsViewModel.ViewEvent.SavedSuccessfully -> {
                    showSendingDataDialog()
                }
                is UaUploadDocsViewModel.ViewEvent.UpridStatusChanged -> {
                    showPlaceholder(event.upridStatusEnum)
                }
                is UaUploadDocsViewModel.ViewEvent.DocumentTypesLoaded -> {
                    openDocumentsChoice(event.documentTypes)
                }
                is UaUploadDocsViewModel.ViewEvent.DocumentTitleSelected -> {
                    setPassportText(event.documentTypeTitle)
                }
                is UaUploadDocsViewModel.ViewEvent.ProfileErrors -> {
                    showSnackbar(event.errorsList.joinToString("\n") { it.message })
                }
            }
        }
    }

    /**
     * Hides every slot first, then shows those whose type id is in the list. An empty list leaves
     * all slots hidden. Afterwards readiness is recomputed for the new set of visible slots.
     */
    private fun updateDocumentsVisibility(value: List<Int>) {
        for ((view, _) in docsViewsList) {
            view.visibility = View.GONE
        }
        for ((view, docType) in docsViewsList) {
            if (docType.id in value) view.visibility = View.VISIBLE
        }

        onDataChanged()
    }

    /**
     * getValue throws NoSuchElementException if data lacks any key in inputFields. Fields that get
     * a non-empty value are filled and disabled, while empty ones stay editable.
     */
    private fun configureViews(data: Map<InputFieldsEnum, String>, minAge: Int) {
        for ((id, view) in inputFields) {
            val value = data.getValue(id)
            if (value.isNotEmpty()) {
                view.editText.setText(value)
                view.editText.isEnabled = false
            }
        }
        // Uses the minimum age from the profile as the date picker's year limit.
        binding.birthDate.setOnClickListenerEditText {
            openDateDialog(
                et = binding.birthDate,
                yearLimit = minAge
            )
        }
        // The form stays hidden until the profile has been applied here.
        setMainLayoutVisible(true)
    }

    /**
     * Reports the visible document types, whether any field has text and whether all fields are
     * filled. The view model may answer with UploadButtonState, which picks the exit dialog.
     */
    override fun onBackPressed(): Boolean {
        AndroidUtilities.hideKeyboard(requireContext(), binding.mainLayout, 0)
        viewModel.updateUploadButton(
            visibleDocViewsType = getSelectedDocumentTypes(),
            isFileSelected = hasFilledFields(),
            isProfileFullFilled = fieldsEmpty
        )
        return false
    }

    /**
     * Restores the saved container before attaching the callbacks and the observer. API 33 and
     * above use the typed getSerializable, older versions use the untyped one, and the safe cast
     * drops anything of another type. A null bundle restores nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState?.getSerializable(
                    BUNDLE_EXTRA_CONTAINER,
                    PhotoResultLifecycleObserver.ExtraDataContainer::class.java
                )
            } else {
                savedInstanceState?.getSerializable(BUNDLE_EXTRA_CONTAINER)
            } as? PhotoResultLifecycleObserver.ExtraDataContainer
            )?.let {
            photoResultLifecycleObserver.setExtraDataContainer(it)
        }
        photoResultLifecycleObserver.setResultCallbacks(processCameraResult)
        lifecycle.addObserver(photoResultLifecycleObserver)
    }

    override fun onPause() {
        // While paused, the window pans for the keyboard, and onResume switches it back to resize.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the observer's extra data so onCreate can hand it back after the fragment is
        // recreated.
        outState.putSerializable(
            BUNDLE_EXTRA_CONTAINER,
            photoResultLifecycleObserver.getExtraDataContainer()
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Counts a slot as selected only while its layout is VISIBLE, keeping docsViewsList order.
     */
    private fun getSelectedDocumentTypes(): List<CupisDocTypeEnum> {
        return docsViewsList.filter { it.first.visibility == View.VISIBLE }
            .map { it.second }
    }

    private fun hasFilledFields(): Boolean {
        // True if any of the four fields, including passport, has text.
        return inputFields.any { it.value.text.isNotEmpty() }
    }

    /**
     * Recomputes fieldsEmpty before reporting the visible types. submitSelectedDocuments reports
     * them without recomputing.
     */
    private fun onDataChanged() {
        fieldsEmpty = areFieldsEmpty()
        viewModel.sendDocsReadyState(getSelectedDocumentTypes())
    }

    private fun submitSelectedDocuments() {
        viewModel.sendDocsReadyState(getSelectedDocumentTypes())
    }

    /**
     * True only when every field has text, and also true while inputFields is empty.
     */
    private fun areFieldsEmpty(): Boolean {
        return if (inputFields.isNotEmpty()) {
            inputFields.all { it.value.text.isNotEmpty() }
        } else true
    }

    /**
     * Adds a listener to the shared request and sends it. The listener removes itself after its
     * first result, so each call reacts once. When everything is granted, the action is repeated
     * on the view model with true as the second argument. Any denial shows
     * showPermissionDeniedDialog.
     */
    private fun requestPermissionsForAction(
        documentType: CupisDocTypeEnum,
        action: CupisDocumentActionType
    ) {
        permissionRequest.apply {
            addListener(object : PermissionRequest.Listener {
                override fun onPermissionsResult(result: List<PermissionStatus>) {
                    if (result.allGranted()) {
                        when (action) {
                            CupisDocumentActionType.MAKE -> viewModel.requestDocumentAction(
                                documentType,
                                true
                            )
                            CupisDocumentActionType.CHANGE -> viewModel.showDocumentAction(
                                documentType,
                                true
                            )
                            CupisDocumentActionType.DELETE -> viewModel.deleteDocument(
                                documentType,
                                true
                            )
                            else -> Unit
                        }
                    } else {
                        showPermissionDeniedDialog()
                    }
                    removeListener(this)
                }
            })
        }.send()
    }

    /**
     * Answers come back under VERIFICATION_PERMISSION and are handled in
     * initVerificationPermissionListener.
     */
    private fun showPermissionDeniedDialog() {
        BaseActionDialog.show(
            getString(R.string.caution),
            getString(R.string.storage_and_camera_permission_message_data),
            childFragmentManager,
            VERIFICATION_PERMISSION,
            getString(R.string.permission_allow),
            getString(R.string.cancel)
        )
    }

    companion object {
        /**
         * Each key serves both as a dialog's request key and as the key its result listener uses,
         * so the two must match.
         */
        private const val DOCUMENTS_CHOICE_ITEM_KEY = "DOCUMENTS_CHOICE_ITEM_KEY"
        private const val VERIFICATION_WITH_SAVE = "VERIFICATION_WITH_SAVE"
        private const val VERIFICATION_WITHOUT_SAVE = "VERIFICATION_WITHOUT_SAVE"
        private const val VERIFICATION_PERMISSION = "VERIFICATION_PERMISSION"
        private const val VERIFICATION_SENDING_DATA = "VERIFICATION_SENDING_DATA"
        private const val BTN_SAVE_VERIFICATION = "BTN_SAVE_VERIFICATION"
        private const val BUNDLE_DOCUMENT_TYPE = "BUNDLE_DOCUMENT_TYPE"
        private const val BUNDLE_TITLE = "BUNDLE_TITLE"
        private const val BUNDLE_EXTRA_CONTAINER = "BUNDLE_EXTRA_CONTAINER"
        /**
         * Passed to openAppSettings when the user agrees to open settings after a permission
         * denial.
         */
        private const val CAMERA_SETTINGS_REQUEST_CODE = 101

        /**
         * Sets only the title. documentType is written later by launchCamera.
         */
        fun newInstance(title: String): UaUploadDocsFragment =
            UaUploadDocsFragment().apply {
                this@apply.title = title
            }
    }
}
