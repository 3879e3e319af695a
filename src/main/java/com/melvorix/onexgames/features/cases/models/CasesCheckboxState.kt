/*
 * Raise options for cases. getRaisingLevel maps each option to 0–3 in declaration order, which
 * matches the ordinals.
 */
package com.melvorix.onexgames.features.cases.models

enum class CasesCheckboxState {
    NOT_RAISING,
    RAISING_10,
    RAISING_20,
    RAISING_30,
    ;

    companion object {
        /**
         * @return 0 - not raising, 1 - 10%, 2 - 20%, 3 - 30%
         */
        fun getRaisingLevel(type: CasesCheckboxState): Int = when (type) {
            NOT_RAISING -> 0
            RAISING_10 -> 1
            RAISING_20 -> 2
            RAISING_30 -> 3
        }
    }
}
