/*
 * Robolectric checks of app-wide wiring. The first test checks that a push message intent resolves
 * to NotificationService and that the service stops itself after handling it. The second checks
 * that PreferencesHelper values outlive the instance that wrote them, and that logout clears only
 * some of them.
 */
package com.brimeria.qualificar

import android.content.Intent
import android.content.pm.PackageManager
import com.brimeria.qualificar.data.preferences.PreferencesHelper
import com.brimeria.qualificar.services.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun aPushMessageReachesTheNotificationService() {
        val app = RuntimeEnvironment.getApplication()
        val message = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName).putExtra("title", "Novas vagas")
        val registered = app.packageManager.queryIntentServices(message, PackageManager.MATCH_ALL)
        // single() fails the test if no service, or more than one, claims the messaging action.
        assertEquals(NotificationService::class.java.name, registered.single().serviceInfo.name)

        // Starts the service with the message as if it had been delivered, with startId 1.
        val service = Robolectric.buildService(NotificationService::class.java, message).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun preferencesAreReadBackByANewHelperAndLogoutDropsTheFirstRunFlagAndToken() {
        PreferencesHelper().apply {
            accessToken = "token"
            rememberPassword = true
            isFirstTime = false
        }
        val saved = PreferencesHelper()
        assertEquals("token", saved.accessToken)
        assertTrue(saved.rememberPassword)
        assertFalse(saved.isFirstTime)

        // logout resets the token to empty and the first-run flag to true, but leaves
        // rememberPassword as it was, as the three checks after it show.
        saved.logout()
        val after = PreferencesHelper()
        assertEquals("", after.accessToken)
        assertTrue(after.isFirstTime)
        assertTrue(after.rememberPassword)
    }
}
