package com.belravel.nba.mobile.settings.application;

import com.belravel.nba.mobile.c2dm.NotificationTag;

/**
 * The rows of the app's push settings, which the notification screens list.
 */
public class ApplicationSettingsActivity {

    /** One row: the master opt-in switch, a category's switch, or a heading. */
    public static class ApplicationSettingsRow {
        public enum Type {
            NOTIFICATION_ENABLE, NOTIFICATION_SETTING, HEADER
        }

        public final Type type;
        public final String header;
        public final NotificationTag tag;

        public ApplicationSettingsRow(String header, Type type) {
            this.header = header;
            this.type = type;
            this.tag = null;
        }

        public ApplicationSettingsRow(String header) {
            this(header, Type.HEADER);
        }

        public ApplicationSettingsRow(NotificationTag tag) {
            this.header = tag.description;
            this.type = Type.NOTIFICATION_SETTING;
            this.tag = tag;
        }
    }
}
