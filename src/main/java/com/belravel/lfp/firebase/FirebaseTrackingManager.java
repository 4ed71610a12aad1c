/*
 * Keeps a single static FirebaseAnalytics instance and sends screen-view events to it.
 * initializeFirebaseAnalytics must run first, because trackScreenViewEvent and setUserProperty
 * both use the stored instance. Each screen view becomes a Bundle holding only the event's
 * non-null fields, keyed by the AdditionalProperties names, and is logged under the screenView
 * event name. The first tracked event that finds an advertising id also stores that id as the
 * "guestId" user property.
 */
package com.belravel.lfp.firebase;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.lfp.firebase.events.FirebaseScreenViewEvent;
import com.belravel.nba.mobile.util.config.Config;

public class FirebaseTrackingManager {

    private static final String TAG = "FirebaseTrackingManager";
    private static boolean isInitialized = false;
    /**
     * Stays true until guestId has been set, so it is set once per process, on the first event
     * where AnalyticsManager.advertisingId is non-null.
     */
    private static boolean isFirstEvent = true;

    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void initializeFirebaseAnalytics(Application application){

        // If getInstance throws, the failure is only logged and isInitialized stays false.
        try {

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
            isInitialized = true;

        } catch (Exception e) {

            DLog.v("Firebase", "Error Initializing Firebase");
        }

    }

    /**
     * True only when the configuration marks this as the LFP app and initialisation succeeded. The
     * tracking methods here do not check it themselves.
     */
    public static boolean isIsInitialized() {

        return Config.isLFPApp() && isInitialized;
    }

    public static void trackScreenViewEvent(FirebaseScreenViewEvent firebaseScreenViewEvent) {

        try {

            // isFirstEvent is cleared only after setUserProperty returns, so a null advertising id
            // or a failed call means the next event tries again.
            if (isFirstEvent && AnalyticsManager.advertisingId != null) {

                setUserProperty("guestId", AnalyticsManager.advertisingId);
                isFirstEvent = false;
            }


        Bundle event = new Bundle();
        // A null screen name means nothing is logged. The guestId property may already have been
        // set above by then.
        if (firebaseScreenViewEvent.getScreenName() == null)
            return;
        event.putString(AdditionalProperties.screenName.name, firebaseScreenViewEvent.getScreenName());

        if (firebaseScreenViewEvent.getCategory() != null) {

            event.putString(AdditionalProperties.category.name, firebaseScreenViewEvent.getCategory());
        }

        if (firebaseScreenViewEvent.getContentGroup() != null) {

            event.putString(AdditionalProperties.contentGroup.name, firebaseScreenViewEvent.getContentGroup());
        }

        if (firebaseScreenViewEvent.getHomeType() != null) {

            event.putString(AdditionalProperties.homeType.name, firebaseScreenViewEvent.getHomeType());
        }

        if (firebaseScreenViewEvent.getMenuType() != null) {

            event.putString(AdditionalProperties.menuType.name, firebaseScreenViewEvent.getMenuType());
        }

        if (firebaseScreenViewEvent.getJornada() != null) {

            event.putString(AdditionalProperties.jornada.name, firebaseScreenViewEvent.getJornada());
        }

        if (firebaseScreenViewEvent.getTemporada() != null) {

            event.putString(AdditionalProperties.temporada.name, firebaseScreenViewEvent.getTemporada());
        }

        if (firebaseScreenViewEvent.getCompeticion() != null) {

            event.putString(AdditionalProperties.competicion.name, firebaseScreenViewEvent.getCompeticion());
        }

        if (firebaseScreenViewEvent.getEquipo() != null) {

            event.putString(AdditionalProperties.equipo.name, firebaseScreenViewEvent.getEquipo());
        }

        if (firebaseScreenViewEvent.getEstadistica() != null) {

            event.putString(AdditionalProperties.estadistica.name, firebaseScreenViewEvent.getEstadistica());
        }

        if (firebaseScreenViewEvent.getPartido() != null) {

            event.putString(AdditionalProperties.partido.name, firebaseScreenViewEvent.getPartido());
        }

        if (firebaseScreenViewEvent.getJugador() != null) {

            event.putString(AdditionalProperties.jugador.name, firebaseScreenViewEvent.getJugador());
        }

        if (firebaseScreenViewEvent.getCodigoPais() != null) {

            event.putString(AdditionalProperties.codigoPais.name, firebaseScreenViewEvent.getCodigoPais());
        }

        if (firebaseScreenViewEvent.getTituloNoticia() != null) {

            event.putString(AdditionalProperties.tituloNoticia.name, firebaseScreenViewEvent.getTituloNoticia());
        }

        // Logged as "openScreen". Inside the try, a missing instance from skipped or failed
        // initialisation raises a NullPointerException, which the catch below only logs.
        mFirebaseAnalytics.logEvent(EventCategory.screenView.name, event);
        } catch (Exception e) {
            DLog.v("Exception",  "Firebase reporting Exception");
        }
    }

    /**
     * Has no guard of its own: called before a successful initialisation, it throws
     * NullPointerException to the caller.
     */
    public static void setUserProperty(String name, String value) {

        mFirebaseAnalytics.setUserProperty(name, value);
    }

    public enum EventCategory {

        screenView("openScreen"),
        interaction("interaction-event"),
        navigation("navigation-event"),
        video("video-event");

        /**
         * The string actually sent to Firebase as the event name, which can differ from the
         * constant's name (screenView sends "openScreen").
         */
        String name;

        EventCategory(String categoryKey) {

            this.name = categoryKey;
        }
    }

    public enum AdditionalProperties {

        screenName("screenName"),
        jornada("jornada"),
        temporada("temporada"),
        competicion("competicion"),
        equipo("equipo"),
        estadistica("estadistica"),
        partido("partido"),
        jugador("jugador"),
        tituloNoticia("tituloNoticia"),
        codigoPais("codigoPais"),
        category("eventCategory"),
        action("eventAction"),
        label("eventLabel"),
        advertisementId("advertisementId"),
        contentGroup("contentGroup"),
        menuType("menuType"), homeType("homeType");

        /**
         * The Bundle key sent to Firebase. For example, category sends "eventCategory" rather than
         * its constant name.
         */
        String name;

        AdditionalProperties(String additionalPropertyKey) {

            this.name = additionalPropertyKey;
        }
    }
}
