// Stand-in for Firebase Authentication (firebase-auth is not served here, and sign-in services are
// not rebuilt). It only lets the app's own code run: a credential that carries a token signs in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    /** Null until a sign-in succeeds. */
    var currentUser: FirebaseUser? = null
        private set

    /** A completed Task: a FirebaseUser for a credential with a non-empty token, else a failure. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (credential.token.isNullOrEmpty()) return Tasks.forException(Exception("Credencial sem token"))
        val user = FirebaseUser()
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        fun getInstance() = instance
    }
}
