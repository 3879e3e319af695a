package com.melvorix.domain.bethistory.model.exception

import models.SaleBetSumResult

/** The sale sum asked for is no longer offered; [value] is what the bet sells for now. */
class IllegalSaleBetSumException(val value: SaleBetSumResult) : RuntimeException()
