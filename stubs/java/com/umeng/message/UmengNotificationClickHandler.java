package com.umeng.message;

/**
 * Stand-in for the push SDK's notification click handler (outside code); with no push service
 * there are no notifications to click.
 */
public class UmengNotificationClickHandler {
}
