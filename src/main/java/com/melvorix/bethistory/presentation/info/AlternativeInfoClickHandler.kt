/*
 * Passes each Long it receives to BetInfoPresenter.onAlternativeInfoClick.
 */
package com.melvorix.bethistory.presentation.info

class AlternativeInfoClickHandler(private val receiver: BetInfoPresenter) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        receiver.onAlternativeInfoClick(p1)
    }
}
