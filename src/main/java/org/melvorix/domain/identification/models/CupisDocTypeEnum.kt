/*
 * Gives each identification document kind a numeric id. Ids run 1–14 in declaration order, and
 * DEFAULT is listed last with id 0, so an id never equals its ordinal.
 */
package org.melvorix.domain.identification.models

enum class CupisDocTypeEnum(val id: Int) {
    PASSPORT(1),
    PASSPORT_REGISTRATION(2),
    SELFIE(3),
    INN(4),
    SNILS(5),
    ID_CARD_FRONT(6),
    ID_CARD_BACK(7),
    PARTNER_DOC_TYPE(8),
    OTHER_PASSPORT_FRONT(9),
    OTHER_PASSPORT_REGISTRATION(10),
    DRIVER_LICENSE_FRONT(11),
    DRIVER_LICENSE_BACK(12),
    RESIDENT_CARD_FRONT(13),
    RESIDENT_CARD_BACK(14),
    DEFAULT(0);
}
