package com.melvorix.zip.typestate

/** Whether a bet is insured, and how the insured bet ended. */
enum class InsuranceStatus {
    NONE,
    INSURED,
    INSURED_AND_LOST,
}
