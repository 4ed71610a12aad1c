package com.belravel.lfp.appcenter.events;

/**
 * A video played; AppCenterTrackingManager does not report it yet.
 */
public class AppCenterVideoEvent
{
}
