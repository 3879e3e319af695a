package model

/** A sport as the dictionaries keep it on the device. */
data class SportModel(val id: Long, val name: String, val image: String)
