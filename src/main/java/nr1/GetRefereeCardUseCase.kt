/*
 * Looks up one referee's card by id through the repository.
 */
package nr1

import mr1.RefereeCardRepository

class GetRefereeCardUseCase(private val repository: RefereeCardRepository) {
    suspend operator fun invoke(refereeId: String) = repository.getRefereeCard(refereeId)
}
