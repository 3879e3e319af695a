package com.melvorix.config.domain.model.settings

/** The rows the balance management screen may offer, in the order the build lists them. */
enum class BalanceManagementTypeEnum {
    IDENTIFICATION,
    DOCUMENT_LOAD,
    ANNUL_REPORT,
    FINANCIAL_SECURITY,
    RESPONSIBLE_GAMING,
    CUSTOM_RESPONSIBLE_GAMING,
    REWARD_SYSTEM,
}
