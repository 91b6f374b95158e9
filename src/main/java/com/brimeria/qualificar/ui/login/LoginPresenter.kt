/*
 * Handles Google or Facebook credentials for the login view. It shows progress, calls
 * AuthRepository, then hides progress when the callback arrives. It opens the main screen if a
 * user came back, or shows the login error if the user is null.
 */
package com.brimeria.qualificar.ui.login

import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.brimeria.qualificar.data.AuthRepository

class LoginPresenter(
    private val view: LoginContract.View,
    private val authRepository: AuthRepository
) : LoginContract.Presenter {

    override fun onAuthWithGoogle(account: GoogleSignInAccount) {
        view.showProgress()
        // Progress is hidden before the branch, so it is cleared on success and on failure alike.
        authRepository.authWithGoogle(account) { firebaseUser ->
            view.showProgress(false)
            if (null != firebaseUser) {
                view.startMainActivity()
            } else {
                view.showLoginError()
            }
        }
    }

    override fun onAuthWithFacebook(accessToken: AccessToken) {
        view.showProgress()
        authRepository.authWithFacebook(accessToken) { firebaseUser ->
            view.showProgress(false)
            if (null != firebaseUser) {
                view.startMainActivity()
            } else {
                view.showLoginError()
            }
        }
    }
}
