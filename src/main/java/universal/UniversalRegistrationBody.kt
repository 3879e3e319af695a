package universal

import com.google.gson.annotations.SerializedName

/** A registration by the form's own fields. */
class UniversalRegistrationBody(
    @SerializedName("CountryId") val countryId: Int,
    @SerializedName("CurrencyId") val currencyId: Int,
    @SerializedName("PhoneCode") val phoneCode: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("Surname") val surname: String,
    @SerializedName("GroupId") val groupId: Int,
    @SerializedName("CitizenshipId") val citizenshipId: Int,
    @SerializedName("Gender") val gender: Int,
    @SerializedName("Phone") val phoneNumber: String,
    @SerializedName("Birthday") val date: String,
    @SerializedName("Email") val email: String,
    @SerializedName("Password") val encryptedPassword: String,
    @SerializedName("AvailableAge") val availableAge: Long,
    @SerializedName("SendEmailEvents") val sendEmailEvents: String,
    @SerializedName("SendEmailBets") val sendEmailBets: String,
    @SerializedName("Promocode") val promoCode: String,
    @SerializedName("PromoType") val promotionType: Int,
    @SerializedName("DocumentType") val passportType: Int,
    @SerializedName("PassportNumber") val passportNumber: String,
    @SerializedName("SurnameTwo") val surnameTwo: String,
    @SerializedName("RegionId") val state: Int,
    @SerializedName("Address") val address: String,
    @SerializedName("Postcode") val postcode: String,
    @SerializedName("CityId") val cityId: Int,
    @SerializedName("DistrictId") val districtId: Int,
    @SerializedName("ReferrerId") val referrerId: String,
    @SerializedName("DeviceType") val deviceType: String,
    @SerializedName("RefId") val refId: Int,
    @SerializedName("SiteId") val siteId: Int,
)
