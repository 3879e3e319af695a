package wc

/** The parameters every backend request carries: language, country, group, device and token. */
interface RequestParamsDataSource {
    fun getLanguage(): String
    fun getMinLength(): Int
    fun getMaxLength(): Int
    fun getMaxLengthOrNull(): Int?
    fun isRussianLanguage(): Boolean
    fun isGeoIpSupported(): Boolean
    fun getCountryId(): Int
    fun getFatmanToken(): String
    fun getGroupId(): Int
    fun getDeviceId(): String
    fun setCountryId(geoIp: Int)
}
