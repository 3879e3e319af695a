package org.melvorix.toto.adapters

import org.melvorix.domain.toto.model.TotoHistory

/** A row of the toto history list: one past toto. */
class TotoHistoryItem(val history: TotoHistory)
