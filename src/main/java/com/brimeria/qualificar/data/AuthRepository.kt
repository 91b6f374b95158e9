/*
 * Signs a user into Firebase with either a Google sign-in account or a Facebook access token. The
 * Google ID token or the Facebook token becomes a Firebase credential and is used on the shared
 * FirebaseAuth instance. The result reaches the caller through a callback, which each listener
 * invokes once after logging.
 */
package com.brimeria.qualificar.data

import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.brimeria.qualificar.app.Qualificar

/**
 * Holds the FirebaseAuth instance that both sign-in methods use.
 */
class AuthRepository {
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    fun authWithGoogle(account: GoogleSignInAccount?, callback: (FirebaseUser?) -> Unit) {
        val credential = GoogleAuthProvider.getCredential(account?.idToken, null)
        auth.signInWithCredential(credential)
            .addOnFailureListener {
                Qualificar.loge("signInWithCredential:failure")
                // On Google failure the callback receives null.
                callback(null)
            }
            .addOnSuccessListener {
                Qualificar.loge("signInWithCredential:success")
                callback(it.user)
            }
    }

    fun authWithFacebook(accessToken: AccessToken?, callback: (FirebaseUser?) -> Unit) {
        // A null accessToken throws NullPointerException here, before any sign-in starts.
        val credential = FacebookAuthProvider.getCredential(accessToken!!.token)
        auth.signInWithCredential(credential).addOnFailureListener {
            Qualificar.loge("signInWithCredential:failure")
            it.printStackTrace()
            // On Facebook failure the callback gets whichever user was already signed in, which
            // may be null.
            callback(auth.currentUser)
        }.addOnSuccessListener {
            Qualificar.loge("signInWithCredential:success")
            callback(it.user)
        }
    }
}
