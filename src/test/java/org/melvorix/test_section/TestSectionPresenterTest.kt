/*
 * Runs TestSectionPresenter on the app's geo interactor, test repository and error handler, with a
 * view built as a dynamic proxy that records each call's name and arguments. StarterActivity is
 * set up first, and the test waits until it starts another activity. The presenter then loads a
 * country, lists countries and clears data, in that order. Each step is checked through the
 * recorded calls and the geo interactor, so the country list is checked while the chosen country
 * is still set, and clearing comes last.
 */
package org.melvorix.test_section

import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.test_section.test_section.TestSectionPresenter
import org.melvorix.test_section.test_section.TestSectionView
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsection.TestSectionProvider
import java.lang.reflect.Proxy

/**
 * The test section's country: no screen of the checkout shows the section (the settings refuse
 * every password), so its presenter runs on the app's own parts with a view that records.
 */
@RunWith(RobolectricTestRunner::class)
class TestSectionPresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Each recorded view call as its method name and arguments. Calls with no arguments record an
     * empty list.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * hashCode and equals are answered by identity so the presenter can hold and compare the view.
     * Every other method records the call and returns null, so the view's methods are expected to
     * return nothing.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TestSectionView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as TestSectionView

    /**
     * Argument lists of every recorded call to the named method, oldest first.
     */
    private fun shown(name: String) = calls.filter { it.first == name }.map { it.second }

    @Test
    fun aChosenCountryIsWhereTheAppAppearsFromUntilTheDataIsCleared() {
        // The geo list holds two countries, and id 77 is the one chosen below.
        backend.json("geo/countries", """[{"id": 1, "name": "Germany", "countryCode": "DE"}, {"id": 77, "name": "Kazakhstan", "countryCode": "KZ"}]""")
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        // Waits until the starter hands off to its next activity before the App's dependencies are
        // read.
        backend.idleUntil { shadowOf(backend.context as App).peekNextStartedActivity() != null }
        val dependencies = (backend.context as App).dependencies
        val presenter = TestSectionPresenter(
            dependencies.geoInteractorProvider(), LogManager(), dependencies.testRepository(),
            TestSectionProvider(backend.context, dependencies.appUpdateDomainFactory()),
            (backend.context as App).router, dependencies.errorHandler(),
        )
        presenter.attachView(view)

        presenter.loadCountry(77L)
        // The name arrives asynchronously, so the wait targets the latest setCountryName call.
        backend.idleUntil { shown("setCountryName").lastOrNull() == listOf("Kazakhstan") }
        assertEquals(listOf("Kazakhstan"), shown("setCountryName").last())
        // loadFakeCountry is awaited on the calling thread, so the code read next reflects the
        // country chosen above.
        dependencies.geoInteractorProvider().loadFakeCountry().blockingAwait()
        // KZ is the countryCode of id 77 in the geo response.
        assertEquals("KZ", dependencies.geoInteractorProvider().getCountryCode().blockingGet())

        presenter.loadCountries()
        backend.idleUntil { shown("showCountries").isNotEmpty() }
        // showCountries was called once, and its single argument is the choice list.
        val countries = shown("showCountries").single().single() as List<*>
        // Among the choices, only Kazakhstan is marked as chosen.
        assertEquals(listOf("Kazakhstan"), countries.map { it as RegistrationChoice }.filter { it.isChoice }.map { it.text })

        // clearData runs synchronously here. Right after it, the test country code reads back
        // empty and the view's last name is empty too.
        presenter.clearData()
        assertEquals("", dependencies.geoInteractorProvider().getTestCountryCode())
        assertEquals(listOf(""), shown("setCountryName").last())
    }
}
