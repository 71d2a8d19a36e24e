package com.belrofen.flap.notify;

/**
 * Names the log tag of notification messages.
 */
public class FLAPNotificationsManager {
}
