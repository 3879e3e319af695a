package tax

/** The tax that the backend applies on its own to a payout, where the country has one. */
class AutoTaxInfo
