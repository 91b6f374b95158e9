// Stand-in for Facebook Login's button (see com/facebook/CallbackManager.kt). A click starts the
// login screen, which isn't on this machine, for a result.
package com.facebook.login.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult

class LoginButton(context: Context) : Button(context) {

    var readPermissions: List<String> = emptyList()
        private set

    init {
        setOnClickListener { (context as Activity).startActivityForResult(Intent(ACTION_LOGIN), REQUEST_CODE) }
    }

    fun setReadPermissions(vararg permissions: String) {
        readPermissions = permissions.toList()
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbackManager.callback = callback
    }

    companion object {
        const val ACTION_LOGIN = "com.facebook.LOGIN"
        const val REQUEST_CODE = 64206
    }
}
