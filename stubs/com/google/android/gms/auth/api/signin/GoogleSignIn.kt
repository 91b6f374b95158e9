// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), which is not served here.
// It only lets the app's own code run: there is no account chooser, and the result is decided
// from the Intent that comes back to onActivityResult.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {

    /** The extra of the result Intent that carries the signed-in account's id token. */
    const val EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.EXTRA_ID_TOKEN"

    /** Status code of a sign-in that the user cancelled. */
    const val SIGN_IN_CANCELLED = 12501

    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    /**
     * A completed Task: the account when the Intent carries an id token, else a failure with
     * ApiException SIGN_IN_CANCELLED.
     */
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra(EXTRA_ID_TOKEN)
        return if (idToken.isNullOrEmpty()) Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        else Tasks.forResult(GoogleSignInAccount(idToken))
    }
}
