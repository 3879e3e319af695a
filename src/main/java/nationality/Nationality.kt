package nationality

import services.NationalityResponse

/** A nationality the user may state; the profile is sent with its [id]. */
data class Nationality(val id: Int, val name: String) {

    constructor(response: NationalityResponse) : this(response.id ?: 0, response.name.orEmpty())
}
