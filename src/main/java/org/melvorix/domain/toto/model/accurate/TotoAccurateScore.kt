package org.melvorix.domain.toto.model.accurate

/** The score grids of the accurate-score totos. */
class TotoAccurateScore {

    enum class AccurateTotoType {
        TOTO_CORRECT_SCORE,
        TOTO_ICE_HOCKEY,
    }
}
