/*
 * Unwraps the referee's last-games model into its plain list of games, keeping the list's order.
 */
package xr1

import yr1.RefereeCardLastGameModel
import yr1.RefereeGameModel

fun RefereeCardLastGameModel.toRefereeGameModels(): List<RefereeGameModel> = games
