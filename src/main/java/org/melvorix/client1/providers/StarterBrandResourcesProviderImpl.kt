/*
 * Gives the starter screen this app's drawables for its seasonal backgrounds and event logo, each
 * a fixed resource id.
 */
package org.melvorix.client1.providers

import org.melvorix.client.R
import org.melvorix.starter.presentation.starter.StarterBrandResourcesProvider

class StarterBrandResourcesProviderImpl : StarterBrandResourcesProvider {

    override fun halloweenBackground(): Int = R.drawable.starter_halloween_background

    override fun newYearBackground(): Int = R.drawable.starter_new_year_background

    override fun eventLogo(): Int = R.drawable.starter_event_logo
}
