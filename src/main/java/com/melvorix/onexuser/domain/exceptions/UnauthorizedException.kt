package com.melvorix.onexuser.domain.exceptions

import com.melvorix.onexcore.data.errors.UserAuthException

/**
 * No user token is stored, or the server refused the stored one. A [UserAuthException], so the
 * retries that skip auth failures stop at once.
 */
class UnauthorizedException : UserAuthException("The user is not authorized")
