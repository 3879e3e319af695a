package org.melvorix.client1.util.notification

import injectors.InstanceInjector

/** Implemented by the Application: the push services, made by the system, take their fields from it. */
interface PushComponentProvider {

    fun firebaseMessagingServiceInjector(): InstanceInjector<XbetFirebaseMessagingService>

    fun hmsMessagingServiceInjector(): InstanceInjector<XbetHmsMessagingService>
}
