/*
 * Holds the one game container a game screen's component serves.
 */
package di

import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer

class SportGameModule(val gameContainer: SportGameContainer)
