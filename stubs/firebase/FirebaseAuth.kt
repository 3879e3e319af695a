/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), with only the members
 * the app calls. No provider is reached and no one is signed in: every sign-in fails at once.
 */
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task

class FirebaseAuth private constructor() {

    fun signOut() = Unit

    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        Task.failed(FirebaseAuthException("Sign-in with ${provider.providerId} is not available"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseAuthException(message: String) : Exception(message)

class OAuthProvider private constructor(val providerId: String) {

    class Builder internal constructor(private val providerId: String) {
        fun build(): OAuthProvider = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}

interface AuthResult {
    val user: FirebaseUser?
}

interface FirebaseUser {
    val uid: String
    val email: String?
    val phoneNumber: String?

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult>
}

interface GetTokenResult {
    val token: String?
}
