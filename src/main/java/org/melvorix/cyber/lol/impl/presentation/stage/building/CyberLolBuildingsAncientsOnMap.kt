/*
 * Pairs each side's ancients building with a fixed map position and the race that owns it, one
 * entry per side.
 */
package org.melvorix.cyber.lol.impl.presentation.stage.building

import org.melvorix.cyber.lol.impl.domain.model.CyberLolRaceModel

enum class CyberLolBuildingsAncientsOnMap(
    val positionX: Float,
    val positionY: Float,
    val race: CyberLolRaceModel
) {
    RADIANT_ANCIENTS(6.0F, 88.0F, CyberLolRaceModel.RADIANT),
    DIRE_ANCIENTS(86.0f, 9.0f, CyberLolRaceModel.DIRE);
}
