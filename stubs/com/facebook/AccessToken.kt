// Stand-in for Facebook Login's access token (Facebook Login is a sign-in service, not rebuilt here).
package com.facebook

class AccessToken(val token: String)
