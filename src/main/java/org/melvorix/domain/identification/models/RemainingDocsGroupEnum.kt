/*
 * Gives each document group a numeric id. The ids are neither ordered nor contiguous.
 */
package org.melvorix.domain.identification.models

enum class RemainingDocsGroupEnum(val id: Int) {
    PASSPORT_UA(104),
    ID_UA(103),
    PASSPORT_OTHER(10),
    DRIVER_LICENSE(109),
    RESIDENT_CARD(12);
}
