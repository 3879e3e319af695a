package lr1

/** A referee as the server describes them; [menu] pairs each card section's type code with its title. */
data class RefereeCard(
    val referee: Referee,
    val age: Int,
    val birthDate: Long,
    val refereeType: String,
    val menu: List<Pair<Int, String>>
)

data class Referee(val name: String, val imageUrl: String, val country: RefereeCountry)

data class RefereeCountry(val name: String, val code: String)
