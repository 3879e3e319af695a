package entity

/** A cyber discipline as the section shows it: its name and the address of its picture. */
data class DisciplineModel(
    val id: Long,
    val name: String,
    val imageUrl: String,
)
