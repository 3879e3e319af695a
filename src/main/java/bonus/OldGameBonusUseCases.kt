package bonus

import javax.inject.Inject

// Handed to every old game's presenter for the bonus chosen for a round; the bonus choice is not
// in this checkout, so no member is called.

class GetBonusForOldGameUseCase @Inject constructor()
class GetBonusOldGameActivatedUseCase @Inject constructor()
class SetBonusForOldGameUseCase @Inject constructor()
class SetBonusOldGameStatusUseCase @Inject constructor()
