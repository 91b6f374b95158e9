// Stand-in for Google Sign-In's options (see GoogleSignIn.kt): it only holds what was asked for.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions(val serverClientId: String?, val email: Boolean) {

    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var email = options.email

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = apply { email = true }

        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
