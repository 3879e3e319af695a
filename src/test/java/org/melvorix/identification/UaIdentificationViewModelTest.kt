/*
 * Builds UaIdentificationViewModel from the app's dependencies and feeds it a balances reply and a
 * rules translation tree. Only its IdentificationList states are kept. The test checks how one
 * translation becomes a list item, then opens that item and expects the CUPIS form fragment on the
 * activity.
 */
package org.melvorix.identification

import androidx.lifecycle.viewModelScope
import com.melvorix.onexuser.data.user.UserPreferences
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.identification.cupis.CupisFillWithDocsFragment
import org.melvorix.identification.model.CupisIdentificationType
import org.melvorix.identification.ua.UaIdentificationViewModel
import org.melvorix.identification.ua.UaIdentificationViewModel.ViewState
import org.robolectric.RobolectricTestRunner

/** The list of ways to identify with CUPIS. Its screen is not in the program, so the view model is driven here. */
@RunWith(RobolectricTestRunner::class)
class UaIdentificationViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun theRulesBecomeTheListAndAPickedWayOpensTheCupisForm() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        val activity = launchMainScreen(backend).get()
        val app = backend.context as App
        val deps = app.dependencies
        backend.json("user/balances", """[{"id": 3, "currencyId": 643, "currencySymbol": "RUB", "name": "Main"}]""")
        // Worked example: typeId 2 becomes CupisIdentificationType.FULL. The inner translations'
        // texts, joined with a blank line, become item.title "Step one\n\nStep two". The outer
        // title becomes description, and info.link becomes link.
        backend.json(
            "rules/translation/tree",
            """{"translations": [{"title": "Full identification", "text": "Passport and INN", "typeId": 2,
               "info": {"link": "https://127.0.0.1/full"}, "translations": [{"text": "Step one"}, {"text": "Step two"}]}]}""",
        )
        val viewModel = UaIdentificationViewModel(
            deps.rulesInteractor(), deps.appSettingsManager(), deps.balanceInteractor(), deps.identificationScreenProvider(), app.router,
        )
        val lists = mutableListOf<ViewState.IdentificationList>()
        viewModel.viewModelScope.launch { viewModel.getEvents().collect { if (it is ViewState.IdentificationList) lists += it } }
        backend.idleUntil { lists.isNotEmpty() }

        val item = lists.single().identifications.single()
        assertEquals("Step one\n\nStep two", item.title)
        assertEquals("Full identification", item.description)
        assertEquals("https://127.0.0.1/full", item.link)
        assertEquals(CupisIdentificationType.FULL, item.identificationType)

        // openScreen is given the item's description, the outer title, rather than its type.
        // Afterwards exactly one CupisFillWithDocsFragment must be on the activity, or single()
        // throws.
        viewModel.openScreen(item.description)
        backend.idleUntil()
        activity.supportFragmentManager.fragments.filterIsInstance<CupisFillWithDocsFragment>().single()
    }
}
