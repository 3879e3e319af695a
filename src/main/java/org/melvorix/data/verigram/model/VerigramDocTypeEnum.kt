/*
 * Maps supported identity document kinds to numeric type ids; UNAVAILABLE uses 0.
 */
package org.melvorix.data.verigram.model

enum class VerigramDocTypeEnum(val id: Int) {
    PASSPORT_KZ(1),
    PASSPORT(9),
    IDENTITY_DOCUMENT(6),
    PERMIT_CARD_KZ(13),
    UNAVAILABLE(0)
    ;

    fun getTypeId() = id
}
