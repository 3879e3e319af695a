package restorepassword

import com.melvorix.onexuser.domain.models.TemporaryToken

/** The restore code is right: [token] allows setting the new password. */
class RestorePasswordResult(val token: TemporaryToken?)
