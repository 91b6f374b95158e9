// Stand-in for Firebase Authentication's credentials (see FirebaseAuth.kt): each holds the token
// that it was made from.
package com.google.firebase.auth

class AuthCredential(val token: String?)

object GoogleAuthProvider {
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(idToken ?: accessToken)
}

object FacebookAuthProvider {
    fun getCredential(token: String) = AuthCredential(token)
}
