/*
 * Gson request body that sends a password together with a country id.
 */
package password

import com.google.gson.annotations.SerializedName

class CheckPasswordRequest(
    @SerializedName("CountryId") val countryId: Long,
    @SerializedName("Password") val password: String,
)
