package favorites

/** A champ as the star of its row adds it to the user's favourite champs, or takes it off. */
data class FavoriteItem(val id: Long, val sportId: Long, val countryId: Int, val countryName: String)
