package social

import com.google.gson.annotations.SerializedName

/** A registration through a social network: the form's fields and what the network vouched for. */
class SocialRegistrationBody(
    @SerializedName("Type") val type: Int,
    @SerializedName("CountryId") val countryId: Int,
    @SerializedName("GroupId") val groupId: Int,
    @SerializedName("AuthCode") val authCode: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Surname") val surname: String,
    @SerializedName("Email") val email: String,
    @SerializedName("CurrencyId") val currencyId: Long,
    @SerializedName("SocialToken") val socialToken: String,
    @SerializedName("SocialTokenSecret") val socialTokenSecret: String,
    @SerializedName("SocialNetworkId") val networkId: Int,
    @SerializedName("SocialAppKey") val socialAppKey: String,
    @SerializedName("Promocode") val promoCode: String,
    @SerializedName("PromoType") val promoType: Int,
    @SerializedName("RegionId") val regionId: Int,
    @SerializedName("CityId") val cityId: Int,
    @SerializedName("Phone") val phoneNumber: String,
    @SerializedName("Birthday") val birthday: String,
    @SerializedName("DocumentType") val documentType: Int,
    @SerializedName("PassportNumber") val passportNumber: String,
    @SerializedName("SurnameTwo") val surnameTwo: String,
    @SerializedName("NationalityId") val nationalityId: Int,
    @SerializedName("Address") val address: String,
    @SerializedName("Postcode") val postcode: String,
    @SerializedName("SendEmailEvents") val sendEmailEvents: String,
    @SerializedName("SendEmailBets") val sendEmailBets: String,
    @SerializedName("DeviceType") val deviceType: String,
    @SerializedName("RefId") val refId: Int,
    @SerializedName("SiteId") val siteId: Int,
)
