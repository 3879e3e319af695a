/*
 * Builds PandoraSlotsActivityBinding over an existing view through the view-binding bind call,
 * which throws if a required child view is missing.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import android.view.View
import com.melvorix.onexgames.databinding.PandoraSlotsActivityBinding

object PandoraSlotsBindingFactory : (View) -> PandoraSlotsActivityBinding {
    override fun invoke(view: View): PandoraSlotsActivityBinding {
        return PandoraSlotsActivityBinding.bind(view)
    }
}
