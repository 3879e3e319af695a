/*
 * Runs Firebase sign-in with the "apple.com" OAuth provider on a screen opened for a result, then
 * reports success or cancellation to the caller. onResume signs out the current Firebase user and,
 * on the first resume only, starts the provider flow, whose task routes to a success or a failure
 * path. On success, the email and phone number are written to SocialBuilder preferences when
 * present. Then the ID token is fetched and stored with the encoded uid before the screen finishes
 * with RESULT_OK. A failed sign-in or token fetch finishes with RESULT_CANCELED.
 */
package com.melvorix.social.socials.appleid

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.OAuthProvider
import com.melvorix.social.SocialBuilder

import uid.UidEncoder

class AppleLoginActivity : AppCompatActivity() {

    private val auth = FirebaseAuth.getInstance()
    /**
     * Null until the first onResume; once set, later resumes, such as returning from the
     * provider's sign-in screen, do not start a second sign-in.
     */
    private var providerBuilder: OAuthProvider.Builder? = null

    private
    fun finishWithResult(
        resultConde: Int
    ) {
        // The result Intent is always empty; the signed-in data reaches the caller only through
        // the preference keys below.
        setResult(resultConde, Intent())
        finish()
    }

    private
    fun observeSignIn(
        activitySignIn: Task<AuthResult>
    ) {
        activitySignIn
            .addOnSuccessListener {
                onAuthSuccess(it)
            }
            .addOnFailureListener {
                onSignInFailure(activitySignIn, it)
            }
    }

    private
    fun onAuthSuccess(
        authResult: AuthResult
    ) {
        authResult.user?.let { saveUserInfo(it) }
    }

    private
    fun saveUserInfo(
        user: FirebaseUser
    ) {
        user.email
            ?.apply { SocialBuilder.preferences().putString(PREF_APPLE_EMAIL, this) }
        user.phoneNumber
            ?.apply { SocialBuilder.preferences().putString(PREF_APPLE_PHONE_NUMBER, this) }

        // With false, Firebase returns the cached ID token and refreshes it only if it has
        // expired.
        user.getIdToken(false)
            .addOnSuccessListener {
                // A token that comes back null is still written, as an empty string, so the key is
                // overwritten rather than keeping an older value.
                val token = it.token ?: ""
                SocialBuilder.preferences().putString(PREF_APPLE_ID_TOKEN, token)
                user.uid
                    .apply { SocialBuilder.preferences().putString(PREF_APPLE_USER_ID, UidEncoder.encode(this)) }
                // RESULT_OK is set only after the token and uid writes, so the caller can read
                // both when the result arrives.
                finishWithResult(Activity.RESULT_OK)
            }
            .addOnFailureListener {
                Log.w(user.javaClass.name, "getIdToken:onFailure", it)
                finishWithResult(Activity.RESULT_CANCELED)
            }
    }

    private
    fun onSignInFailure(
        activitySignIn: Task<AuthResult>,
        it: Exception
    ) {
        Log.w(activitySignIn.javaClass.name, "activitySignIn:onFailure", it)
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override
    fun onResume() {
        super.onResume()

        // Clears any current Firebase user on every resume, before the first-resume check below.
        auth.signOut()

        if (providerBuilder == null) {
            providerBuilder = OAuthProvider.newBuilder("apple.com")
            providerBuilder?.let {
                // Opens the provider's sign-in flow over this activity and returns a Task that
                // completes when that flow ends.
                val activitySignIn = auth.startActivityForSignInWithProvider(this, it.build())

                observeSignIn(activitySignIn)
            }
        }
    }

    companion object {
        private const val PREF_APPLE_EMAIL = "AppleIdSocial.EMAIL"
        private const val PREF_APPLE_PHONE_NUMBER = "AppleIdSocial.PHONE_NUMBER"
        private const val PREF_APPLE_ID_TOKEN = "AppleIdSocial.TOKEN"
        private const val PREF_APPLE_USER_ID = "AppleIdSocial.UID"

        fun start(
            activity: Activity,
            requestCode: Int
        ) {
            activity.startActivityForResult(Intent(activity, AppleLoginActivity::class.java), requestCode)
        }
    }
}
