/*
 * Firebase messaging service whose message callback only passes each received message to the base
 * implementation.
 */
package com.brimeria.qualificar.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        super.onMessageReceived(remoteMessage)


    }
}
