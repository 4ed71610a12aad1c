/*
 * Models one onboarding page as Gson parses it from the onboarding JSON, with each SerializedName
 * annotation binding a JSON key to a field. It can also travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order, because a Parcel carries no field names; a new field has to go at the same position in
 * both. Nested buttons are parcelled through Button.CREATOR, and CREATOR lets Android rebuild
 * pages, including inside typed lists.
 */
package com.belravel.common.android.onboarding.modern;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Page implements Parcelable
{

    @SerializedName("backgroundImageUrl")
    private String mBackgroundImageUrl;

    /**
     * Gson maps the JSON string onto an Orientation constant by name; a missing key leaves null.
     */
    @SerializedName("buttonOrientation")
    private Orientation mButtonOrientation;

    /**
     * Stays null when the JSON has no "buttons" key, which is why callers check for null before
     * looping.
     */
    @SerializedName("buttons")
    private List<Button> mButtons = null;

    @SerializedName("descriptionHtml")
    private String mDescriptionHtml;

    @SerializedName("descriptionText")
    private String mDescriptionText;

    /**
     * Boolean wrappers keep "absent" as null rather than false, so they are parcelled with
     * writeValue, which can hold null.
     */
    @SerializedName("gradientEnabled")
    private Boolean mGradientEnabled;

    @SerializedName("id")
    private String mId;

    @SerializedName("nextPageId")
    private String mNextPageId;

    @SerializedName("pageType")
    private String mPageType;

    @SerializedName("showSkip")
    private Boolean mShowSkip;

    @SerializedName("skipText")
    private String mSkipText;

    @SerializedName("sponsorImageUrl")
    private String mSponsorImageUrl;

    @SerializedName("style")
    private String mStyle;

    @SerializedName("title")
    private String mTitle;

    /**
     * Filled from the JSON key "onLaunchActions", not "actions"; each map holds one action's
     * string properties, and ModernOnboardingManager reads its "action" key.
     */
    @SerializedName("onLaunchActions")
    private List<HashMap<String, String>> actions;

    @SerializedName("topImageUrl")
    private String mTopImageUrl;

    /**
     * No args constructor for use in serialization
     *
     */
    public Page() {
    }

    /**
     *
     * @return
     * The backgroundImageUrl
     */
    public String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    /**
     *
     * @param mBackgroundImageUrl
     * The backgroundImageUrl
     */
    public void setBackgroundImageUrl(String mBackgroundImageUrl) {
        this.mBackgroundImageUrl = mBackgroundImageUrl;
    }

    /**
     *
     * @return
     * The buttonOrientation
     */
    public Orientation getButtonOrientation() {
        return mButtonOrientation;
    }

    /**
     *
     * @param mButtonOrientation
     * The buttonOrientation
     */
    public void setButtonOrientation(Orientation mButtonOrientation) {
        this.mButtonOrientation = mButtonOrientation;
    }

    /**
     *
     * @return
     * The buttons
     */
    public List<Button> getButtons() {
        return mButtons;
    }

    /**
     *
     * @param mButtons
     * The buttons
     */
    public void setButtons(List<Button> mButtons) {
        this.mButtons = mButtons;
    }

    /**
     *
     * @return
     * The descriptionHtml
     */
    public String getDescriptionHtml() {
        return mDescriptionHtml;
    }

    /**
     *
     * @param mDescriptionHtml
     * The descriptionHtml
     */
    public void setDescriptionHtml(String mDescriptionHtml) {
        this.mDescriptionHtml = mDescriptionHtml;
    }

    /**
     *
     * @return
     * The gradientEnabled
     */
    public Boolean getGradientEnabled() {
        return mGradientEnabled;
    }

    /**
     *
     * @param mGradientEnabled
     * The gradientEnabled
     */
    public void setGradientEnabled(Boolean mGradientEnabled) {
        this.mGradientEnabled = mGradientEnabled;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return mId;
    }

    /**
     *
     * @param mId
     * The id
     */
    public void setId(String mId) {
        this.mId = mId;
    }

    /**
     *
     * @return
     * The nextPageId
     */
    public String getNextPageId() {
        return mNextPageId;
    }

    /**
     *
     * @param mNextPageId
     * The nextPageId
     */
    public void setNextPageId(String mNextPageId) {
        this.mNextPageId = mNextPageId;
    }

    /**
     *
     * @return
     * The pageType
     */
    public String getPageType() {
        return mPageType;
    }

    /**
     *
     * @param mPageType
     * The pageType
     */
    public void setPageType(String mPageType) {
        this.mPageType = mPageType;
    }

    /**
     *
     * @return
     * The showSkip
     */
    public Boolean getShowSkip() {
        return mShowSkip;
    }

    /**
     *
     * @param mShowSkip
     * The showSkip
     */
    public void setShowSkip(Boolean mShowSkip) {
        this.mShowSkip = mShowSkip;
    }

    /**
     *
     * @return
     * The skipText
     */
    public String getSkipText() {
        return mSkipText;
    }

    /**
     *
     * @param mSkipText
     * The skipText
     */
    public void setSkipText(String mSkipText) {
        this.mSkipText = mSkipText;
    }

    /**
     *
     * @return
     * The sponsorImageUrl
     */
    public String getSponsorImageUrl() {
        return mSponsorImageUrl;
    }

    /**
     *
     * @param mSponsorImageUrl
     * The sponsorImageUrl
     */
    public void setSponsorImageUrl(String mSponsorImageUrl) {
        this.mSponsorImageUrl = mSponsorImageUrl;
    }

    /**
     *
     * @return
     * The style
     */
    public String getStyle() {
        return mStyle;
    }

    /**
     *
     * @param mStyle
     * The style
     */
    public void setStyle(String mStyle) {
        this.mStyle = mStyle;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     *
     * @param mTitle
     * The title
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     *
     * @return
     * The descriptionText
     */
    public String getDescriptionText() {
        return mDescriptionText;
    }

    /**
     * Returns the page's own launch actions; button actions are on each Button.
     */
    public List<HashMap<String, String>> getActions() {
        return actions;
    }

    public void setActions(List<HashMap<String, String>> actions) {
        this.actions = actions;
    }

    public String getTopImageUrl() {
        return mTopImageUrl;
    }

    public void setTopImageUrl(String mTopImageUrl) {
        this.mTopImageUrl = mTopImageUrl;
    }

    @Override
    public int describeContents() {
        // Zero because the page carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBackgroundImageUrl);
        // A null orientation is written as -1 and any other value as its ordinal, so both ends
        // must use the same Orientation constant order; for example the second constant travels as
        // 1.
        dest.writeInt(this.mButtonOrientation == null ? -1 : this.mButtonOrientation.ordinal());
        // A null button list is written as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(this.mButtons);
        dest.writeString(this.mDescriptionHtml);
        dest.writeString(this.mDescriptionText);
        dest.writeValue(this.mGradientEnabled);
        dest.writeString(this.mId);
        dest.writeString(this.mNextPageId);
        dest.writeString(this.mPageType);
        dest.writeValue(this.mShowSkip);
        dest.writeString(this.mSkipText);
        dest.writeString(this.mSponsorImageUrl);
        dest.writeString(this.mStyle);
        dest.writeString(this.mTitle);
        // Each map is written as a generic value; on the reading side a null list comes back as an
        // empty list, not null.
        dest.writeList(this.actions);
        dest.writeString(this.mTopImageUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reading one out of order
     * shifts every later field.
     */
    protected Page(Parcel in) {
        this.mBackgroundImageUrl = in.readString();
        int tmpMButtonOrientation = in.readInt();
        // Turns -1 back into null, and any other value into the constant at that ordinal.
        this.mButtonOrientation = tmpMButtonOrientation == -1 ? null : Orientation.values()[tmpMButtonOrientation];
        this.mButtons = in.createTypedArrayList(Button.CREATOR);
        this.mDescriptionHtml = in.readString();
        this.mDescriptionText = in.readString();
        this.mGradientEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mId = in.readString();
        this.mNextPageId = in.readString();
        this.mPageType = in.readString();
        this.mShowSkip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mSkipText = in.readString();
        this.mSponsorImageUrl = in.readString();
        this.mStyle = in.readString();
        this.mTitle = in.readString();
        // readList fills an existing list, so one must be created first.
        this.actions = new ArrayList<>();
        in.readList(this.actions, HashMap.class.getClassLoader());
        this.mTopImageUrl = in.readString();
    }

    /**
     * Required by Parcelable; Android calls it to rebuild a Page, and it serves the same purpose
     * when pages sit inside a parcelled typed list.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            // Lets Android allocate arrays of pages when unparcelling them.
            return new Page[size];
        }
    };
}
