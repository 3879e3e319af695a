package fields

import com.google.gson.annotations.SerializedName
import com.melvorix.onexuser.data.models.profile.PartnerBonusInfo

/** What the server offers a new user from where they connect. */
class RegistrationFieldsResponse {

    /** The fields of each registration type, and the currencies and bonuses to choose from. */
    class GeoIpResult(
        @SerializedName("Types") val types: List<TypeFields>?,
        @SerializedName("Currencies") val currencies: List<Currency>?,
        @SerializedName("Bonuses") val bonuses: List<PartnerBonusInfo>?,
    )

    /** The fields of the registration type [type], in the order the form shows them. */
    class TypeFields(
        @SerializedName("Type") val type: Int,
        @SerializedName("Fields") val fields: List<Field>?,
    )

    /** [key] is a `RegistrationField` code. */
    class Field(
        @SerializedName("Key") val key: Int,
        @SerializedName("Required") val required: Boolean,
    )

    class Currency(
        @SerializedName("Id") val id: Long,
        @SerializedName("Name") val name: String?,
    )
}
