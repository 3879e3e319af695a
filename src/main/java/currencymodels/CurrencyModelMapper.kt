package currencymodels

/** Handed to the bet constructor with the currencies; it maps none of its own yet. */
class CurrencyModelMapper
