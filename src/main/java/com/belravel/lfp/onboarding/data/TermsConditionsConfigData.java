/*
 * Holds the terms-and-conditions config as parsed by Gson and derives lists of consent ids from
 * it. It is passed around as a Parcelable whose parcel content is the whole object serialised back
 * to JSON, so a parcel round trip is a Gson round trip.
 */
package com.belravel.lfp.onboarding.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms-and-conditions config, read from the server's JSON with Gson: the texts of the terms
 * screen, the policy (messages or one HTML text), its links, and the consents asked for. A consent
 * is required or optional.
 */
public class TermsConditionsConfigData implements Parcelable {
    private String pageTitle;
    private String acceptText;
    private String expandText;
    private String version;
    private String lastUpdatedDate;
    private String fullPolicy;
    /**
     * Starts as an empty list, so the id lists come out empty rather than failing when the JSON
     * has no consents key. An explicit JSON null still replaces it.
     */
    private List<Consents> consents = new ArrayList<>();
    private List<Url> urls;
    private List<Messages> messages;

    public String getPageTitle() {
        return pageTitle;
    }

    public String getAcceptText() {
        return acceptText;
    }

    public String getExpandText() {
        return expandText;
    }

    public String getVersion() {
        return version;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getFullPolicy() {
        return fullPolicy;
    }

    public List<Consents> getConsents() {
        return consents;
    }

    public List<Url> getUrls() {
        return urls;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public List<String> getConsentIdList() {
        List<String> ids = new ArrayList<>();
        for (Consents consent : consents)
            ids.add(consent.getId());
        return ids;
    }

    public List<String> getRequiredConsentIdList() {
        return idsWhereRequired(true);
    }

    public List<String> getOptionalConsentIdList() {
        return idsWhereRequired(false);
    }

    /**
     * Keeps config order. For consents A (required), B (optional) and C (required), true gives [A,
     * C] and false gives [B].
     */
    private List<String> idsWhereRequired(boolean required) {
        List<String> ids = new ArrayList<>();
        for (Consents consent : consents)
            if (consent.isRequired() == required)
                ids.add(consent.getId());
        return ids;
    }

    public static TermsConditionsConfigData fromJson(String json) {
        return new Gson().fromJson(json, TermsConditionsConfigData.class);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes out as one JSON string, which createFromParcel reads back through
        // fromJson; flags are not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TermsConditionsConfigData> CREATOR = new Creator<TermsConditionsConfigData>() {
        @Override
        public TermsConditionsConfigData createFromParcel(Parcel source) {
            return fromJson(source.readString());
        }

        @Override
        public TermsConditionsConfigData[] newArray(int size) {
            return new TermsConditionsConfigData[size];
        }
    };
}
