/*
 * Passes each show/hide flag straight to the Pandora slots view's showProgress.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

class FirstGameProgressReference (
    private val view: PandoraSlotsView
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        view.showProgress(show)
    }
}
