package documentmodels

import org.melvorix.domain.identification.models.CupisDocTypeEnum

/** How many photos of [docType] the server still needs for the chosen identity document. */
data class DocsListItem(
    val docType: CupisDocTypeEnum,
    val docsCount: Int,
)
