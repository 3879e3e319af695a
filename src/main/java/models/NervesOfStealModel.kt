package models

import com.google.gson.annotations.SerializedName

/** The Nerves of Steal field's parts as the server names them. */
object NervesOfStealModel {

    /** A cell of the field by its column [x] and row [y]. */
    data class Cell(
        @SerializedName("X") val x: Int,
        @SerializedName("Y") val y: Int,
    )
}
