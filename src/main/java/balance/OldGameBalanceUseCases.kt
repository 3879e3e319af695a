package balance

import javax.inject.Inject

// Handed to every old game's presenter with the games' balance; the presenters of this checkout
// read the balance through the balance interactors, so no member is called.

class GetAppBalanceForOldGameUseCase @Inject constructor()
class SetActiveBalanceForOldGameUseCase @Inject constructor()
class SetAppBalanceForOldGameUseCase @Inject constructor()
