package choices

import com.melvorix.onexuser.domain.registration.RegistrationChoice

/**
 * Nothing was picked: an entry picked from a list carries its name, while one that only holds an
 * id the profile gave (or none) has no text yet.
 */
fun isEmptyChoice(choice: RegistrationChoice): Boolean = choice.text.isEmpty()
