/*
 * Enumerates document rule kinds, each with a fixed integer id running 0 to 6 in declaration
 * order.
 */
package com.garretia.domain.info.rules.models

enum class DocRuleType(val id: Int) {

    FULL_DOC_RULES(0),
    PRIVACY_POLICY_DOC_RULES(1),
    RESPONSIBLE_GAMING_DOC_RULES(2),
    BETTING_PROCEDURES_DOC_RULES(3),
    REQUEST_POLICY_DOC_RULES(4),
    PERSONAL_DATA_POLICY_DOC_RULES(5),
    EXCEPTION_CASINO_BONUS_DOC_RULES(6);

}
