/*
 * Turns the Firebase Messaging token task into an RxJava Single.
 */
package providers

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

/** This device's push token. */
class FirebasePushTokenProvider {

    fun getToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            // A successful task with a null token still errors, with IllegalStateException when
            // the task carries no exception.
            if (task.isSuccessful && token != null) {
                emitter.onSuccess(token)
            } else {
                emitter.onError(task.exception ?: IllegalStateException("No push token"))
            }
        }
    }
}
