/*
 * Each call returns a new WaterfallAdapter; no instance is cached or shared between callers.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import com.melvorix.onexgames.features.slots.threerow.pandoraslots.waterfall.WaterfallAdapter

object WaterfallAdapterFactory : () -> WaterfallAdapter {
    override fun invoke(): WaterfallAdapter {
        return WaterfallAdapter()
    }
}
