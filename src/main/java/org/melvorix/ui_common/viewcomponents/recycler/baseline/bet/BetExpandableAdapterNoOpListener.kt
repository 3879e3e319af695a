/*
 * A callback that takes a game and a bet and does nothing. It fits anywhere a game-and-bet click
 * listener must be supplied but no reaction is wanted.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

internal val BetExpandableAdapterNoOpListener: (GameZip, BetZip) -> Unit = { _: GameZip, _: BetZip -> }
