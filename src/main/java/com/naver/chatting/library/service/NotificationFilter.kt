/*
 * Returns false only for Notification.Ping, so a filter using it drops pings and passes every
 * other notification.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.Notification

internal object NotificationFilter : Function1<Notification, Boolean> {
    override fun invoke(notification: Notification): Boolean {
        return notification !is Notification.Ping
    }
}
