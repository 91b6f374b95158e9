// Stand-in for Google Sign-In's client (see GoogleSignIn.kt).
package com.google.android.gms.auth.api.signin

import android.content.Intent

class GoogleSignInClient(val options: GoogleSignInOptions) {

    /** An Intent for the account chooser, which isn't on this machine. */
    val signInIntent: Intent
        get() = Intent(ACTION_SIGN_IN)

    companion object {
        const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}
