/*
 * Lists dragon kinds, each paired with a fixed string code, plus an UNKNOWN entry that carries no
 * meaningful code.
 */
package org.melvorix.cyber.lol.impl.domain.model

enum class CyberLolDragonType(val dragonValue: String) {

    INFERNAL_DRAGON(dragonValue = "3"),
    CLOUD_DRAGON(dragonValue = "4"),
    OCEAN_DRAGON(dragonValue = "5"),
    MOUNTAIN_DRAGON(dragonValue = "6"),
    CHEMTECH_DRAGON(dragonValue = "7"),
    HEXTECH_DRAGON(dragonValue = "8"),
    ELDER_DRAGON(dragonValue = "9"),
    UNKNOWN(dragonValue = "");
}
