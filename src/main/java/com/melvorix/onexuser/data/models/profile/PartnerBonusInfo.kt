package com.melvorix.onexuser.data.models.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A bonus a partner offers a new user, as the bonus choice lists it. */
data class PartnerBonusInfo(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val showedText: String,
) : Serializable
