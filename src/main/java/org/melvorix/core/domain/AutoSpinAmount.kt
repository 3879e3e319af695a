/*
 * Lists the auto spin counts a player can pick, from five to fifty, plus an endless mode.
 */
package org.melvorix.core.domain

enum class AutoSpinAmount {
    AUTOSPIN_ENDLESS,
    AUTOSPIN_5,
    AUTOSPIN_10,
    AUTOSPIN_25,
    AUTOSPIN_50;
}
