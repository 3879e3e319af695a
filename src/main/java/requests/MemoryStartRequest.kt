package requests

import com.google.gson.annotations.SerializedName

/** Opens the memory board of the sport [sportType]. */
class MemoryStartRequest(
    @SerializedName("SportType") val sportType: Int,
    @SerializedName("Lng") val language: String,
    @SerializedName("Whence") val whence: Int,
)
