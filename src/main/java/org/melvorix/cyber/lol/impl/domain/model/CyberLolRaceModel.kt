/*
 * Names the two map sides plus UNKNOWN, each tied to a fixed integer code.
 */
package org.melvorix.cyber.lol.impl.domain.model

enum class CyberLolRaceModel(val sideValue: Int) {
    RADIANT(sideValue = 1), DIRE(sideValue = 2), UNKNOWN(sideValue = 3);
}
