// Stand-in for Facebook Login's CallbackManager. Facebook Login is a sign-in service and is not
// rebuilt: there is no login screen, and the result is decided from what reaches onActivityResult.
package com.facebook

import android.app.Activity
import android.content.Intent
import com.facebook.login.LoginResult

class CallbackManager {

    internal var callback: FacebookCallback<LoginResult>? = null

    /**
     * Hands the registered callback onSuccess for an OK result carrying EXTRA_ACCESS_TOKEN, onCancel
     * for a cancelled one, onError otherwise.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callback ?: return false
        val token = data?.getStringExtra(EXTRA_ACCESS_TOKEN)
        when {
            resultCode == Activity.RESULT_OK && !token.isNullOrEmpty() -> callback.onSuccess(LoginResult(AccessToken(token)))
            resultCode == Activity.RESULT_CANCELED -> callback.onCancel()
            else -> callback.onError(FacebookException("Falha no login com o Facebook"))
        }
        return true
    }

    object Factory {
        fun create() = CallbackManager()
    }

    companion object {
        /** The extra of the login result Intent that carries the access token. */
        const val EXTRA_ACCESS_TOKEN = "com.facebook.EXTRA_ACCESS_TOKEN"
    }
}
