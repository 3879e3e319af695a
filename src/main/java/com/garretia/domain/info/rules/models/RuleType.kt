/*
 * Rule kinds with integer type ids; COMPANY_RULES (3) is declared before RESPONSIBLE_GAME (2).
 */
package com.garretia.domain.info.rules.models

enum class RuleType(val typeId: Int) {

    UNKNOWN(0),
    RULES(1),
    COMPANY_RULES(3),
    RESPONSIBLE_GAME(2),
    GENERAL_POLICY(4),
    FAQ(5),
    PROMOTION_POLICY(6),
    AUTHORIZED_GAME(7);

    companion object

}
