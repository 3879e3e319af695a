package cupis

import org.melvorix.identification.model.CupisIdentificationType

/** One way of identifying with CUPIS, as the identification list shows it. */
class CupisIdentification(
    val title: String,
    val description: String,
    val fullDescription: String,
    val link: String,
    val identificationType: CupisIdentificationType,
)
