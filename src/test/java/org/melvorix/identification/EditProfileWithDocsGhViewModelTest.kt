/*
 * Drives the Ghana edit-profile view model directly, built from the app's own dependency graph
 * under Robolectric, with a canned JSON reply registered for each endpoint it calls. Each test
 * saves a logged-in user, launches the main screen and registers its replies before building the
 * view model, because loading starts without any call from the test. The tests then wait on the
 * view model's state flows and read them. Form events are collected in its viewModelScope. The
 * first test follows the profile into the form, the regions list and a refused save. The second
 * checks that a status with nothing to send leaves the form empty.
 */
package org.melvorix.identification

import androidx.lifecycle.viewModelScope
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.managers.RegisterInteractor
import com.melvorix.onexuser.domain.models.UpridStatusEnum
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.identification.gh.EditProfileWithDocsGhViewModel
import org.melvorix.identification.gh.EditProfileWithDocsGhViewModel.ErrorEvent
import org.melvorix.identification.gh.EditProfileWithDocsGhViewModel.FormEvent
import org.robolectric.RobolectricTestRunner
import uimodels.VerificationFields
import usecases.EditProfileUseCase
import usecases.GetDocumentTypesUseCase
import usecases.IsDocumentTypesCachedUseCase

/** The Ghana profile with documents. Its screen is not in the program, so the view model is driven here. */
@RunWith(RobolectricTestRunner::class)
class EditProfileWithDocsGhViewModelTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * All interactors come from app.dependencies. One GetDocumentTypesUseCase instance is passed
     * both directly and inside IsDocumentTypesCachedUseCase, so both use cases act on the same
     * object.
     */
    private fun viewModel(): EditProfileWithDocsGhViewModel {
        val app = backend.context as App
        val deps = app.dependencies
        val documentTypes = GetDocumentTypesUseCase(deps.changeProfileInteractor())
        return EditProfileWithDocsGhViewModel(
            deps.profileInteractor(), deps.documentsInteractor(), deps.geoInteractorProvider(), deps.appSettingsManager(),
            RegisterInteractor(deps.serviceGenerator()), EditProfileUseCase(deps.changeProfileInteractor(), deps.profileInteractor()),
            documentTypes, IsDocumentTypesCachedUseCase(documentTypes), deps.identificationScreenProvider(),
            deps.blockPaymentNavigator(), app.router, deps.configInteractor(), deps.errorHandler(),
        )
    }

    @Test
    fun theProfileFillsTheFormAndARefusedSaveShowsTheFieldsErrors() {
        // Stores token-1 and user id 42 before the main screen launches, so the screen and the
        // later requests start as this user.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        launchMainScreen(backend).get()
        backend.json(
            "user/profile",
            """{"id": 1001, "upridStatus": "NEED_VERIFICATION", "firstName": "Kwame", "passport": "G0012345",
               "countryId": "84", "idRegion": 7}""",
        )
        backend.json("user/documents/remaining", """[{"docType": 6, "docsCount": 1}, {"docType": 3, "docsCount": 0}]""")
        backend.json("geo/regions", """[{"id": 5, "name": "Ashanti"}, {"id": 7, "name": "Greater Accra"}]""")
        // The reply holds one field error for lastName, which is what ends the save in ErrorsShown
        // instead of a success.
        backend.json("user/changeProfile", """{"errorResponseList": [{"key": "lastName", "message": "As in the document"}]}""")
        val viewModel = viewModel()
        val events = mutableListOf<FormEvent>()
        viewModel.viewModelScope.launch { viewModel.getEventsFlow().collect { events += it } }
        // Form fields are read only after docsLoaded turns true, which the first assertions depend
        // on.
        backend.idleUntil { viewModel.getDocsLoadedState().value.docsLoaded }

        val fields = viewModel.getIdentificationState().value.verificationFields!!
        assertEquals("Kwame", fields.firstName)
        assertEquals("G0012345", fields.documentNumber)
        assertEquals(listOf(6), viewModel.getVerificationState().value.photoVerifyData)

        viewModel.getRegionsList()
        backend.idleUntil { events.any { it is FormEvent.RegionsLoaded } }
        val regions = events.filterIsInstance<FormEvent.RegionsLoaded>().single().regions
        assertEquals(listOf(false, true), regions.map { it.isChoice })

        // The posted body takes lastName from these fields. countryId 84 and regionId 7 come from
        // the profile's countryId "84", a string in the reply but sent as a number, and its
        // idRegion 7. Neither value is passed here.
        viewModel.onSaveDataAndQuitClick(VerificationFields("Kwame", "Mensa", "1990-04-02", "G0012345", "Accra"))
        backend.idleUntil { viewModel.getErrorsState().value is ErrorEvent.ErrorsShown }
        val errors = (viewModel.getErrorsState().value as ErrorEvent.ErrorsShown).errorsList
        assertEquals("As in the document", errors.single().message)
        val sent = JSONObject(backend.server.posted("/user/changeProfile").single())
        assertEquals("Mensa", sent.getString("lastName"))
        assertEquals(84, sent.getInt("countryId"))
        assertEquals(7, sent.getInt("regionId"))
        // After the refused save the progress state is expected to switch off again.
        backend.idleUntil { !viewModel.getProgressState().value.show }
        assertFalse(viewModel.getProgressState().value.show)
    }

    @Test
    fun aProfileWithNothingToSendShowsItsStateInsteadOfTheForm() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        launchMainScreen(backend).get()
        backend.json("user/profile", """{"id": 1001, "upridStatus": "VERIFICATION_IN_PROGRESS"}""")
        val viewModel = viewModel()
        // With VERIFICATION_IN_PROGRESS the test only waits for upridStatus to be set, since no
        // other call is made.
        backend.idleUntil { viewModel.getRegionsState().value.upridStatus != null }

        assertEquals(UpridStatusEnum.VERIFICATION_IN_PROGRESS, viewModel.getRegionsState().value.upridStatus)
        // For this status the form gets no verification fields and documents are never marked
        // loaded.
        assertNull(viewModel.getIdentificationState().value.verificationFields)
        assertFalse(viewModel.getDocsLoadedState().value.docsLoaded)
    }
}
