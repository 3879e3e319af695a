package luckywheel

import javax.inject.Inject

// Handed to every old game's presenter for the lucky wheel's bonus; the game takes its bonus from
// its opener (newInstance), so no member is called.

class LuckyWheelInteractor @Inject constructor()
