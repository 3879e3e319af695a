package org.melvorix.domain.betting.betconstructor.interactors

import eventrepositories.CoefViewPrefsRepository
import eventrepositories.EnCoefView

/** How the user reads coefficients, for lists whose bet cells grow with a non-decimal form. */
class CoefViewPrefsInteractor(private val coefViewPrefsRepository: CoefViewPrefsRepository) {

    /** Whether coefficients show in another form than the decimal one (3/2, +150). */
    fun isCoefView(): Boolean = coefViewPrefsRepository.getCoefViewType() != EnCoefView.DEC
}
