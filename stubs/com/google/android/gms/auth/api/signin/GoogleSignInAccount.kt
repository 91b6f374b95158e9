// Stand-in for Google Sign-In's account (see GoogleSignIn.kt).
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val idToken: String?)
