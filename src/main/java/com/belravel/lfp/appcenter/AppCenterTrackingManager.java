package com.belravel.lfp.appcenter;

import android.app.Application;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.lfp.appcenter.events.AppCenterAdImpressionEvent;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.appcenter.events.AppCenterScreenViewEvent;
import com.belravel.lfp.appcenter.events.AppCenterVideoEvent;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.util.config.Config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All state is static, so there is one session per process. The session id is fixed when
 * initializeAppCenter succeeds, and the event sequence counts up from 0 for the life of the
 * process.
 */
public class AppCenterTrackingManager {

    private static boolean isInitialized = false;
    private final static String TAG = "AppCenterTrackingManager";

    private static String clientId;
    private static String sessionId;
    /**
     * This starts at 0 and is pre-incremented, so the first event reports 1.
     */
    private static int eventSequence;

    /**
     * Enum for parameters that need to be in every report,
     * These parameters are collected in getCommonProperties()
     * and then the rest of the parameters are added to this HashMap
     */
    public enum CommonProperties {
        userId("Mdp.UserId"),           // "AnonymousId" = AD.identifier
        userType("Mdp.UserType"),       // "Guest"
        guestId("Mdp.GuestId"),         // "AnonymousId" = AD.identifier
        registeredUserId("Mdp.RegisteredUserId"), // "" - not used right now
        sessionId("Mdp.SessionId"),     // "AnonymousId" = AD.identifier, unique to the current session. Always same for one session. sessionId = userId + "_%ticks-at-initialization%"
        appVersion("Mdp.AppVersion"),   // = "1.5.0"
        language("Mdp.Language"),       // device language, e.g. "en"
        clientId("Mdp.ClientId"),       // passed to initializeAppCenter()
        ticks("Mdp.Ticks"),             // Math.floor((UnixTimeStamp / 1000) * 10000000) + 621355968000000000
        eventTime("Mdp.EventTime"),     // ISO 8601 GMT formatted time-stamp
        eventSequence("Mdp.EventSequence"); // integer incremented for every report

        /**
         * Read the field .name for the reported key. Enum.name() returns the constant identifier
         * instead, such as "userId".
         */
        String name;

        CommonProperties(String name) {
            this.name = name;
        }
    }

    /**
     * Enum for parameters that only need to be in one report,
     * These parameters are collected in various send functions.
     * (catch both commonProperties and additionalProperties in the HashMap)
     */
    public enum AdditionalProperties {
        screenName("Mdp.ScreenName"),
        jornada("Mdp.Jornada"),                         // ScreenView and Interaction events
        temporada("Mdp.Temporada"),                     // ScreenView and Interaction events
        competicion("Mdp.Competicion"),                 // ScreenView and Interaction events
        equipo("Mdp.Equipo"),                           // only in ScreenView event
        estadistica("Mdp.Estadistica"),                 // only in ScreenView event
        partido("Mdp.Partido"),                         // ScreenView and Interaction events
        jugador("Mdp.Jugador"),                         // only in ScreenView event
        tituloNoticia("Mdp.TituloNoticia"),             // only in ScreenView event
        codigoPais("Mdp.CodigoPais"),                   // only in ScreenView event

        action("Mdp.Action"),                           // only in Interaction event
        label("Mdp.Label"),                             // only in Interaction event

        trigger("Mdp.TriggeredBy"),                     // only in Navigation event
        from("Mdp.FromView"),                           // only in Navigation event
        to("Mdp.ToView"),                               // only in Navigation event

        videoName("Mdp.VideoName"),                     // only in Video event
        videoId("Mdp.VideoId"),                         // only in Video event
        videoAction("Mdp.VideoAction"),                 // only in Video event
        videoSubscriptionId("Mdp.VideoSubscriptionId"), // only in Video event

        advertisementId("Mdp.IdAdvertisement")          // only AdImpressionEvent
        ;

        String name;

        AdditionalProperties(String name) {
            this.name = name;
        }
    }

    /**
     * Enum for tracked event types (screenView, interaction ...)
     */
    public enum EventCategory {
        screenView("Mdp.Apps.Android.ScreenView"),
        interaction("Mdp.Apps.Android.Interaction"),
        navigation("Mdp.Apps.Android.Navigation"),
        video("Mdp.Apps.Android.Video"),
        AdImpression("Mdp.Apps.Android.AdImpression");
        String name;

        EventCategory(String name) {
            this.name = name;
        }
    }

    /**
     * Initialization of AppCenter and generation of session ID. this must be called before other methods
     * @param application Context param needed to start AppCenter
     * @param clientElementName clientElementName param used in the client ID
     */
    public static void initializeAppCenter(Application application, String clientElementName) {
        try {
            // This is set before AppCenter.start. If start throws, clientId is still filled but
            // isInitialized stays false.
            clientId = clientElementName;
            AppCenter.start(application, application.getString(R.string.APP_CENTER_SECRET),
                    Analytics.class);
            //Build unique session id
            //UnixTime in seconds * 10000000 + 621355968000000000 = ticks
            Long ticks = (long)Math.floor(((System.currentTimeMillis()) /1000) * 10000000) + 621355968000000000L;
            // Only the ticks are stored here. The advertising id prefix is added per event in
            // getCommonProperties.
            sessionId = ticks.toString();
            isInitialized = true;
        } catch (Exception e) {
            // The failure is swallowed. The only visible result is that isIsInitialized() returns
            // false.
            DLog.v("AppCenter", "Error Initializing AppCenter");
        }
    }

    /**
     * Checks conditions and returns if tracking is allowed
     * @return whether it is OK to track
     */
    static public boolean isIsInitialized() {
        // Tracking is allowed only in LFP app builds and after a successful initialization. The
        // track methods below do not check this themselves.
        if((!Config.isLFPApp() || !isInitialized)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Helper function for setting up common properties for each report
     * @return common properties, as described above
     */
    public static HashMap<String, String> getCommonProperties() {

        // If this is null, the user, guest and session ids are left out of the report entirely.
        // They are not sent as empty values.
        String anonymousId = AnalyticsManager.advertisingId;

        // set Date to GMT (UTC)
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is made on every call, so no SimpleDateFormat state is shared between
        // threads.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date());

        Long ticks = (long)Math.floor(((System.currentTimeMillis()) /1000) * 10000000) + 621355968000000000L;

        // Every call uses up a sequence number, even if the caller then sends nothing.
        eventSequence++;

        HashMap<String, String> properties = new HashMap<String, String>();
        if (anonymousId != null) {
            properties.put(CommonProperties.userId.name, anonymousId);
            properties.put(CommonProperties.guestId.name, anonymousId);
            properties.put(CommonProperties.sessionId.name, anonymousId + "_"+sessionId);
        }
        properties.put(CommonProperties.userType.name,"Guest");
        properties.put(CommonProperties.appVersion.name,"1.5.0");
        properties.put(CommonProperties.language.name, Locale.getDefault().getLanguage());
        // This is null if initializeAppCenter was never called.
        properties.put(CommonProperties.clientId.name,clientId);
        properties.put(CommonProperties.ticks.name,ticks.toString());
        properties.put(CommonProperties.eventTime.name,nowAsISO);
        properties.put(CommonProperties.eventSequence.name, Integer.toString(eventSequence));

        return properties;
    }

    /**
     * method for sending screen view event
     * @param event an instance of a prepared screen view event (see AppCenterScreenViewEvent class)
     */
    public static void trackScreenViewEvent(AppCenterScreenViewEvent event) {
        // Exceptions here, including a null event, are logged and dropped. The navigation and
        // interaction methods have no such guard, so their exceptions reach the caller.
        try {
            HashMap<String,String> properties = getCommonProperties();
            // The common properties are built before this check. A skipped screen view therefore
            // still uses up a sequence number and leaves a gap.
            if(event.getScreenName() == null) {
                return;
            }
            properties.put(AdditionalProperties.screenName.name, event.getScreenName());

            // Null fields are left out rather than sent, so each report carries only the keys that
            // were set.
            if(event.getJornada() != null) {
                properties.put(AdditionalProperties.jornada.name, event.getJornada());
            }
            if(event.getTemporada() != null) {
                properties.put(AdditionalProperties.temporada.name, event.getTemporada());
            }
            if(event.getCompeticion() != null) {
                properties.put(AdditionalProperties.competicion.name, event.getCompeticion());
            }
            if(event.getEquipo() != null) {
                properties.put(AdditionalProperties.equipo.name, event.getEquipo());
            }
            if(event.getEstadistica() != null) {
                properties.put(AdditionalProperties.estadistica.name, event.getEstadistica());
            }
            if(event.getPartido() != null) {
                properties.put(AdditionalProperties.partido.name, event.getPartido());
            }
            if(event.getJugador() != null) {
                properties.put(AdditionalProperties.jugador.name, event.getJugador());
            }
            if(event.getCodigoPais() != null) {
                properties.put(AdditionalProperties.codigoPais.name, event.getCodigoPais());
            }
            if(event.getTituloNoticia() != null) {
                properties.put(AdditionalProperties.tituloNoticia.name, event.getTituloNoticia());
            }
            Analytics.trackEvent(EventCategory.screenView.name, properties);
        } catch (Exception e) {
            DLog.v("Exception", "Error in AppCenter reporting");
        }
    }

    /**
     * method for sending navigation event
     * @param event an instance of a prepared navigation event (see AppCenterNavigationEvent class)
     */
    public static void trackNavigationEvent(AppCenterNavigationEvent event) {
        // A null event throws here before anything is sent.
        HashMap<String,String> properties = getCommonProperties();
        if(event.getTrigger() != null) {
            properties.put(AdditionalProperties.trigger.name, event.getTrigger());
        }
        if(event.getFrom() != null) {
            properties.put(AdditionalProperties.from.name, event.getFrom());
        }
        if(event.getTo() != null) {
            properties.put(AdditionalProperties.to.name, event.getTo());
        }
        Analytics.trackEvent(EventCategory.navigation.name, properties);
    }

    /**
     * method for sending interaction event
     * @param event an instance of a prepared interaction event (see AppCenterInteractionEvent class)
     */
    public static void trackInteractionEvent(AppCenterInteractionEvent event) {
        // The fields are optional, and an event with none set still sends the common properties.
        HashMap<String,String> properties = getCommonProperties();
        if(event.getAction() != null) {
            properties.put(AdditionalProperties.action.name, event.getAction());
        }
        if(event.getLabel() != null) {
            properties.put(AdditionalProperties.label.name, event.getLabel());
        }
        if(event.getJornada() != null) {
            properties.put(AdditionalProperties.jornada.name, event.getJornada());
        }
        if(event.getTemporada() != null) {
            properties.put(AdditionalProperties.temporada.name, event.getTemporada());
        }
        if(event.getCompeticion() != null) {
            properties.put(AdditionalProperties.competicion.name, event.getCompeticion());
        }
        if(event.getPartido() != null) {
            properties.put(AdditionalProperties.partido.name, event.getPartido());
        }
        Analytics.trackEvent(EventCategory.interaction.name, properties);
    }

    public static void trackVideoEvent(AppCenterVideoEvent event) {
    }

    public static void trackAdImpressionEvent(AppCenterAdImpressionEvent event) {
    }
}
