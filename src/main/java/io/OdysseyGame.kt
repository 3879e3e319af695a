package io

import com.google.gson.annotations.SerializedName

/** Odyssey's field as the server sends it. */
object OdysseyGame {

    /**
     * The crystals by row (each a colour's number) and, by colour, what collecting it pays, how far
     * it is collected and how many were collected.
     */
    class CoefficientsData(
        @SerializedName("Crystals") val crystals: List<List<Int>>,
        @SerializedName("Coefficients") private val byColour: Map<Int, List<Double>>,
    ) {
        /** In the colours' order, as the screen's lines are sorted. */
        fun coefficients(): Map<Int, List<Double>> = byColour.toSortedMap()
    }
}
