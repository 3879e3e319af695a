/*
 * Checks RequestParamsDataSourceImpl on the Robolectric app's storage. A new instance is made for
 * every call, so a value can only pass between calls through what the source stores.
 */
package org.melvorix.client1.new_arch.data.data_sources

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.one.secret.api.Keys
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import z82.PublicPreferencesWrapper

@RunWith(RobolectricTestRunner::class)
class RequestParamsDataSourceImplTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun source() = RequestParamsDataSourceImpl(context, PublicPreferencesWrapper(context), Keys("token"))

    @Test
    fun countryIdDefaultsThenKeepsTheOneSetAcrossInstances() {
        // With nothing stored, the country id is 225.
        assertEquals(225, source().getCountryId())
        source().setCountryId(7)
        // The id set through one instance is read back by another.
        assertEquals(7, source().getCountryId())
    }

    @Test
    fun languageIsRefusedUntilAnIsoCodeIsStored() {
        // With no stored language code, reading it throws IllegalStateException instead of falling
        // back.
        assertThrows(IllegalStateException::class.java) { source().getLanguage() }
    }
}
