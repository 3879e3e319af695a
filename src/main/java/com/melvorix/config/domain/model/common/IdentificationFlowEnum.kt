package com.melvorix.config.domain.model.common

/** Which identification the build's users go through (CUPIS, Verigram, a Ghana or Ukraine flow), or none. */
enum class IdentificationFlowEnum {
    NO_VERIFICATION,
    STAVKA_CUPIS,
    KZ_VERIGRAM,
    BETWINNER_GH,
    MELBET_GH,
    BET_22_GH,
    UA,
}
