/*
 * Maps an index to a tournament type; any index other than 1 or 2, negatives included, gives
 * CASE_GO_IEM_COLOGNE, so the lookup never fails.
 */
package com.garretia.domain.info.case_go.models

enum class CaseGoTournamentType {
    CASE_GO_IEM_COLOGNE,
    CASE_GO_ESL_PROLEAGUE_16,
    CASE_GO_IEM_RIO_MAJOR;

    companion object {
        fun fromIndex(index: Int): CaseGoTournamentType = when (index) {
            0 -> CASE_GO_IEM_COLOGNE
            1 -> CASE_GO_ESL_PROLEAGUE_16
            2 -> CASE_GO_IEM_RIO_MAJOR
            else -> CASE_GO_IEM_COLOGNE
        }
    }
}
