/*
 * Sorts crystal coefficient views in ascending crystalType order through compareValues, which
 * places a null type first.
 */
package com.melvorix.onexgames.features.odyssey

import com.melvorix.onexgames.features.odyssey.views.OdysseyCrystalCoefView

class CrystalTypeComparator : Comparator<OdysseyCrystalCoefView> {

    override fun compare(view1: OdysseyCrystalCoefView, view2: OdysseyCrystalCoefView): Int =
        compareValues(view1.crystalType, view2.crystalType)
}
