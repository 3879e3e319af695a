package oldgame

import javax.inject.Inject

// Handed to every old game's presenter for the games played in this session; no member is called
// in this checkout.

class AddNewIdForOldGameUseCase @Inject constructor()
class ClearLocalDataSourceFromOldGameUseCase @Inject constructor()
class GetOldGameBonusAllowedScenario @Inject constructor()
class IsBonusAccountUseCase @Inject constructor()
class RemoveLastOldGameIdUseCase @Inject constructor()
class RemoveOldGameIdUseCase @Inject constructor()
class SetOldGameTypeUseCase @Inject constructor()
