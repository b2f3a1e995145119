/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which needs Google Play
 * services and Google's server. It only remembers the topics the app subscribes to.
 */
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    val topics = mutableSetOf<String>()

    /**
     * Returns no Task, unlike Firebase.
     */
    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
