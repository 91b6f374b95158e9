/*
 * Drives the login screen through its buttons and sign-in results. A successful Google or Facebook
 * result, or Pular, opens main and finishes login. Cancelled results do nothing visible, and a
 * failed Google authentication shows an error dialog. Each test starts signed out with a fresh
 * login screen.
 */
package com.brimeria.qualificar

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.brimeria.qualificar.ui.login.LoginActivity
import com.brimeria.qualificar.ui.main.MainActivity
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var login: LoginActivity

    @Before
    fun openLogin() {
        FirebaseAuth.getInstance().signOut()
        login = start(LoginActivity::class.java)
    }

    /**
     * Throws if no button has exactly this text.
     */
    private fun click(text: String) = button(login.window.decorView, text)!!.performClick()

    /**
     * A depth-first search of the view tree that returns the first Button whose text equals text,
     * or null.
     */
    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { button(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Hands the sign-in screen's result back to the login screen, as the phone does. */
    private fun answerSignIn(resultCode: Int, data: Intent?) {
        // Takes the last activity that login started for a result and delivers the given code and
        // data to login as that request's answer.
        val request = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(request.intent, resultCode, data)
        // Runs work posted to the main looper, so the result's follow-up, such as opening main,
        // has happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertMainOpened() {
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun googleSignInOpensMain() {
        click("Entrar com Google")
        answerSignIn(Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-token"))
        assertMainOpened()
    }

    @Test
    fun facebookSignInOpensMain() {
        click("Entrar com Facebook")
        answerSignIn(Activity.RESULT_OK, Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "access-token"))
        assertMainOpened()
    }

    @Test
    fun skipOpensMain() {
        click("Pular")
        assertMainOpened()
    }

    @Test
    fun cancelledSignInsStaySilent() {
        click("Entrar com Google")
        answerSignIn(Activity.RESULT_CANCELED, null)
        click("Entrar com Facebook")
        answerSignIn(Activity.RESULT_CANCELED, null)

        // Neither cancelled result finishes login or opens a dialog.
        assertFalse(login.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun failedSignInShowsTheLoginError() {
        // Calls the presenter directly with an account holding no token, skipping the sign-in
        // screen, to force the failure path.
        login.getPresenter().onAuthWithGoogle(GoogleSignInAccount(null))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("Não foi posivel autenticar"))
        assertFalse(login.isFinishing)
    }
}
