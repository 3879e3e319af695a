/*
 * Stand-in for com.mtramin:rxfingerprint's data classes (not served by the registry): the result
 * and error types the app reads.
 */
package com.mtramin.rxfingerprint.data

enum class FingerprintResult {
    FAILED,
    HELP,
    AUTHENTICATED,
}

class FingerprintAuthenticationResult(val result: FingerprintResult)

/** A scan that the sensor rejected for good (too many attempts, lockout). */
class FingerprintAuthenticationException(message: String?) : Exception(message)

/** Fingerprint hardware is missing or has no enrolled fingerprint. */
class FingerprintUnavailableException(message: String?) : Exception(message)
