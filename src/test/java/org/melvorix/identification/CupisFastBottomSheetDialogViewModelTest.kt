/*
 * Builds CupisFastBottomSheetDialogViewModel against the stub server with a saved user and steps
 * it through asking for the SMS and checking the entered code. Each step reads the view model's
 * state and, where a request was sent, the body the server received. The second test stubs a
 * refusal so both steps end in the error state.
 */
package org.melvorix.identification

import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.repositories.CupisRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.identification.ua.CupisFastBottomSheetDialogViewModel
import org.melvorix.identification.ua.CupisFastBottomSheetDialogViewModel.State
import org.robolectric.RobolectricTestRunner

/** The quick CUPIS activation by SMS. Its sheet is not in the program, so the view model is driven here. */
@RunWith(RobolectricTestRunner::class)
class CupisFastBottomSheetDialogViewModelTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The service is pointed at the stub server and a user is saved before the view model is made.
     */
    private fun viewModel(): CupisFastBottomSheetDialogViewModel {
        val app = backend.context as App
        val deps = app.dependencies
        deps.serviceModule().setBaseUrl(backend.server.url)
        UserPreferences(app).saveUser("token-1", 42L)
        return CupisFastBottomSheetDialogViewModel(
            CupisRepository(deps.serviceGenerator()), deps.userManager(), deps.errorHandler(), app.router, deps.appSettingsManager(),
        )
    }

    @Test
    fun smsIsAskedForAndTheEnteredCodeChecked() {
        backend.json("cupis/activate", "{}")
        backend.json("cupis/check", "{}")
        val viewModel = viewModel()

        // Asking for the SMS posts a body holding balanceId; the empty JSON reply leaves the state
        // NoSmsCode.
        viewModel.getCupisSms()
        backend.idleUntil()
        assertTrue(viewModel.getState().value is State.NoSmsCode)
        assertTrue(backend.server.posted("/cupis/activate").single().contains("\"balanceId\""))

        // An empty code turns the state to EmptyCode at once, with no idleUntil before the check.
        viewModel.onSmsCodeEntered("")
        assertTrue(viewModel.getState().value is State.EmptyCode)

        // The code is posted as "code":"1234", and the empty reply gives Success.
        viewModel.onSmsCodeEntered("1234")
        backend.idleUntil()
        assertTrue(viewModel.getState().value is State.Success)
        assertTrue(backend.server.posted("/cupis/check").single().contains("\"code\":\"1234\""))
    }

    @Test
    fun aRefusedCodeIsAnError() {
        // A reply carrying smsCode and message turns the state to Error with that message.
        backend.json("cupis/activate", """{"smsCode": "1", "message": "Already identified"}""")
        val viewModel = viewModel()

        viewModel.getCupisSms()
        backend.idleUntil()
        assertEquals("Already identified", (viewModel.getState().value as State.Error).message)

        // Only the activate endpoint is stubbed here, and entering a code still ends in Error.
        viewModel.onSmsCodeEntered("1234")
        backend.idleUntil()
        assertTrue(viewModel.getState().value is State.Error)
    }
}
