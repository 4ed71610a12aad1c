package com.belravel.lfp.appcenter.events;

/**
 * An advert shown; AppCenterTrackingManager does not report it yet.
 */
public class AppCenterAdImpressionEvent
{
}
