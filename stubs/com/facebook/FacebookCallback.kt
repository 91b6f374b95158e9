// Stand-in for Facebook Login's result callback (see CallbackManager.kt).
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
