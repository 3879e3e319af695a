package gamestate

import javax.inject.Inject

// Handed to every old game's presenter for the unfinished-game dialog, which is not in this
// checkout; no member is called.

class CheckHaveNoFinishOldGameUseCase @Inject constructor()
class NeedShowOldGameNotFinishedDialogUseCase @Inject constructor()
class OldGameFinishStatusChangedUseCase @Inject constructor()
class SetShowOldGameIsNotFinishedDialogUseCase @Inject constructor()
