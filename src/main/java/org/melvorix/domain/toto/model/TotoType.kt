/*
 * Lists the toto kinds by numeric id. NONE uses -1, and no constant has id 8.
 */
package org.melvorix.domain.toto.model

enum class TotoType(val id: Int) {
    NONE(-1),
    TOTO_FIFTEEN(1),
    TOTO_CORRECT_SCORE(2),
    TOTO_FOOTBALL(3),
    TOTO_HOCKEY(4),
    TOTO_BASKETBALL(5),
    TOTO_CYBER_FOOTBALL(6),
    TOTO_1XTOTO(7),
    TOTO_CYBER_SPORT(9);
}
