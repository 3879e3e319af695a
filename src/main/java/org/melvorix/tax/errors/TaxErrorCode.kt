/*
 * Lists the tax error codes as enum constants, each exposing its number through ErrorCode. Each
 * SerializedName is that number written as a string, so Gson reads and writes a constant as its
 * numeric code.
 */
package org.melvorix.tax.errors

import com.google.gson.annotations.SerializedName
import errors.ErrorCode

internal enum class TaxErrorCode(private val code: Int) : ErrorCode {

    @SerializedName("-1")
    Unknown(-1),

    @SerializedName("0")
    Ok(0),

    @SerializedName("159242")
    TaxNotAvailable(159242),

    @SerializedName("159142")
    WrongCoefficient(159142),

    @SerializedName("105467")
    WrongCurrencySelected(105467),

    @SerializedName("102767")
    IncorrectBetSum(102767),

    ;

    override val errorCode: Int get() = code

}
