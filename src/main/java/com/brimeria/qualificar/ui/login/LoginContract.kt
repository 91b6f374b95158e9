/*
 * Defines what the login screen and its presenter expect of each other: the view shows progress,
 * errors and the main screen, and the presenter takes Google and Facebook credentials.
 */
package com.brimeria.qualificar.ui.login

import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.brimeria.qualificar.ui.base.BaseContract

class LoginContract {

    interface View : BaseContract.BaseView<Presenter> {
        /**
         * Defaults to true, so showProgress() shows the indicator and showProgress(false) hides
         * it.
         */
        fun showProgress(show: Boolean = true)
        fun startMainActivity()
        fun showLoginError()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun onAuthWithGoogle(account: GoogleSignInAccount)
        fun onAuthWithFacebook(accessToken: AccessToken)
    }
}
