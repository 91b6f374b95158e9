/*
 * Login screen that offers Google sign-in, Facebook sign-in or skipping straight to the main
 * screen. Google sign-in starts an activity for a result, which onActivityResult reads back.
 * Facebook sign-in goes through a LoginButton built in code, whose result reaches its callback
 * only because onActivityResult passes other request codes to callbackManager. A successful
 * account or token is handed to the presenter. The presenter then calls back into showProgress,
 * startMainActivity or showLoginError.
 */
package com.brimeria.qualificar.ui.login

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.AuthRepository
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.main.MainActivity
import android.content.Intent

class LoginActivity : BaseActivity(), LoginContract.View {

    override fun getLayoutResId(): Int = R.layout.activity_login
    override fun getMToolbar(): Toolbar? = findViewById<Toolbar>(R.id.toolbar_default)
    /**
     * Each call builds a new LoginPresenter bound to this view and a new AuthRepository.
     */
    override fun getPresenter(): LoginContract.Presenter = LoginPresenter(this, AuthRepository())

    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var callbackManager: CallbackManager
    private lateinit var loginButton: LoginButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Asks for an ID token for the web client id in resources, plus the email, so the returned
        // account carries what the repository's Google sign-in receives.
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions)

        callbackManager = CallbackManager.Factory.create()
        // This button is never added to the layout. It exists only so onFacebookSign can start the
        // Facebook flow through it.
        loginButton = LoginButton(this)
        loginButton.setReadPermissions("email", "public_profile")
        // Results arrive here only after callbackManager.onActivityResult receives them below.
        loginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                getPresenter().onAuthWithFacebook(loginResult.accessToken)
            }

            // A cancelled Facebook login does nothing and leaves the user on this screen.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                showToast(error.message!!)
            }
        })
    }

    fun onGoogleSign(v: View) {
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, GOOGLE_SIGNIN_REQUEST_CODE)
    }

    fun onFacebookSign(v: View) {
        loginButton.callOnClick()
    }

    /**
     * Skipping opens the main screen without any sign-in.
     */
    fun onSkip(v: View) = startMainActivity()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //google
        if (requestCode == GOOGLE_SIGNIN_REQUEST_CODE) {
            // Reads the sign-in result from the returned intent; getResult throws ApiException if
            // sign-in failed.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                getPresenter().onAuthWithGoogle(account!!)
            } catch (e: ApiException) {
                // The status codes listed here end quietly, with no message. Any other code is
                // logged and shown to the user in a dialog.
                when (e.statusCode) {
                    16, 12501, 12500, 14 -> {
                        return
                    }
                    13 -> return
                    else -> {
                        Log.w("onActivityResult", "Google sign in failed", e)
                        Log.w("onActivityResult", "CODE: " + e.statusCode)
                        showMessageDialog(
                            "Falha!",
                            "Ouve algum erro ao autenticar com o Google, tente novamente."
                        )
                    }
                }
            }
        } else { //facebook
            // Every request code other than Google's goes to the Facebook callback manager.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Calling finish removes the login screen, so Back from the main screen does not return here.
     */
    override fun startMainActivity() {
        ActivityUtils.start(this, MainActivity::class.java)
        finish()
    }

    override fun showLoginError() {
        showMessageDialog(
            "Erro de login",
            "Não foi posivel autenticar, verifique sua internet, e tente novamente."
        )
    }

    companion object {
        /**
         * Compared against requestCode in onActivityResult to pick the Google branch.
         */
        const val GOOGLE_SIGNIN_REQUEST_CODE = 0
    }
}
