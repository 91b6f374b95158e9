/*
 * Covers the intro slides: how the skip button changes with the slide and with the first-run flag,
 * and what the back key does. It also covers where leaving goes: to login when no Firebase user is
 * signed in, and to main when one is. Every test starts signed out.
 */
package com.brimeria.qualificar

import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.brimeria.qualificar.data.preferences.PreferencesHelper
import com.brimeria.qualificar.ui.intro.IntroActivity
import com.brimeria.qualificar.ui.login.LoginActivity
import com.brimeria.qualificar.ui.main.MainActivity
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroTest {

    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun slidesStepForwardAndBackAndTheLastOneEndsTheFirstRun() {
        val intro = start(IntroActivity::class.java)
        val pager = intro.findViewById<ViewPager>(R.id.intro_view_pager)
        val button = intro.findViewById<Button>(R.id.btn_intro_skip)

        // Three slides, with one dot per slide.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, intro.findViewById<LinearLayout>(R.id.intro_dots_layout).childCount)
        assertEquals("Pular", button.text.toString())
        assertEquals(Color.WHITE, button.currentTextColor)
        // On the first run the button waits for the last slide.
        assertEquals(View.GONE, button.visibility)

        // On the last slide, index 2, the button becomes Avançar in black and shows even on the
        // first run.
        pager.currentItem = 2
        assertEquals("Avançar", button.text.toString())
        assertEquals(Color.BLACK, button.currentTextColor)
        assertEquals(View.VISIBLE, button.visibility)

        // On a slide after the first, back goes one slide back instead of closing the screen.
        intro.onBackPressed()
        assertEquals(1, pager.currentItem)
        assertFalse(intro.isFinishing)

        pager.currentItem = 2
        // Leaving from the last slide ends the first run and closes the intro.
        button.performClick()
        assertFalse(PreferencesHelper().isFirstTime)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun leavingBeforeTheLastSlideKeepsTheFirstRun() {
        val intro = start(IntroActivity::class.java)
        // performClick still fires on a GONE button, standing in for leaving from the first slide;
        // the first-run flag stays set, but the intro still closes.
        intro.findViewById<Button>(R.id.btn_intro_skip).performClick()

        assertTrue(PreferencesHelper().isFirstTime)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun aPreferencesHelperReadsBackWhatItWasSet() {
        val prefs = PreferencesHelper()
        prefs.isFirstTime = false
        prefs.rememberPassword = true
        prefs.accessToken = "token"
        assertFalse(prefs.isFirstTime)
        assertTrue(prefs.rememberPassword)
        assertEquals("token", prefs.accessToken)
    }

    @Test
    fun leavingOpensLoginWithoutAUserAndMainWithOne() {
        // Once the first run is over, the button is visible from the first slide.
        PreferencesHelper().isFirstTime = false
        val intro = start(IntroActivity::class.java)
        val button = intro.findViewById<Button>(R.id.btn_intro_skip)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(intro).component!!.className)

        // Signing in with a Facebook credential gives FirebaseAuth a current user, so the next
        // intro opens main instead.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("token"))
        val again = start(IntroActivity::class.java)
        again.findViewById<Button>(R.id.btn_intro_skip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(again).component!!.className)
    }
}
