// Stand-in for Facebook Login's error (see CallbackManager.kt).
package com.facebook

class FacebookException(message: String) : RuntimeException(message)
