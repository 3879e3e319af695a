/*
 * Sorts an incoming socket message string into a status using case-sensitive substring checks. If
 * none match, it falls back to an exact comparison with SocketOperation's authorization response
 * request.
 */
package org.melvorix.domain.authenticator.models

enum class SocketStatus {
    Unknown,
    Created,
    Confirmed,
    Rejected,
    OperationCreated,
    Reconnected;

    companion object {
        fun parse(string : String) : SocketStatus {
            // The checks run in order and the first match wins, so a string holding several
            // markers takes the earliest branch.
            return if (string.contains("passwordrepairrequestcreated")) {
                Created
            } else if (string.contains("operationapprovalconfirmed")) {
                Confirmed
            } else if (string.contains("operationapprovaldeclined")) {
                Rejected
            } else if (string.contains("operationapprovalcreated")) {
                OperationCreated
            } else if (string.contains("newplaceauthrequestcreated")) {
                // New place auth requests report the same status as operation approval creation.
                OperationCreated
            } else {
                // Only exact equality, not containment, gives Reconnected. Every other string is
                // Unknown.
                if (string == SocketOperation.RequestType.AuthorizationResponse.request) {
                    Reconnected
                } else {
                    Unknown
                }
            }
        }
    }
}
