package stadium

import com.google.gson.annotations.SerializedName

/** A stadium as the server sends it; the photo list may be missing. */
class StadiumInfoResponse(
    @SerializedName("Images") val images: List<String>?,
)
