/*
 * Lists two migration methods, each tied to a fixed integer value.
 */
package org.melvorix.domain.authenticator.models

enum class MigrationMethod(val value : Int) {
    Sms(1),
    Authenticator(2)
}
