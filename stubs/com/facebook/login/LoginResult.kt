// Stand-in for Facebook Login's result (see com/facebook/CallbackManager.kt).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
