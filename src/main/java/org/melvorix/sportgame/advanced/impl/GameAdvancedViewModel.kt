package org.melvorix.sportgame.advanced.impl

import androidx.lifecycle.ViewModel

/** The advanced game screen's view model: the screen reads and sends it nothing, so it holds nothing. */
class GameAdvancedViewModel : ViewModel()
