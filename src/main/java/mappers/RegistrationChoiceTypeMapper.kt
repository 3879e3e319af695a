/*
 * Picks the string resource that titles the registration choice dialog for each choice type.
 */
package mappers

import androidx.annotation.StringRes
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import org.melvorix.registration.R

/** The title of the choice dialog that lists entries of a [RegistrationChoiceType]. */
object RegistrationChoiceTypeMapper {

    @StringRes
    fun map(type: RegistrationChoiceType): Int = when (type) {
        RegistrationChoiceType.COUNTRY -> R.string.reg_country_x
        // The phone choice is titled with the `code` string, not with a phone string.
        RegistrationChoiceType.PHONE -> R.string.code
        RegistrationChoiceType.REGION -> R.string.region
        RegistrationChoiceType.CITY -> R.string.city
        RegistrationChoiceType.CURRENCY -> R.string.registration_currency
        RegistrationChoiceType.NATIONALITY -> R.string.registration_nationality
        RegistrationChoiceType.SEX -> R.string.registration_sex
    }
}
