/*
 * Holds a button's unselected style and its list of action maps, and carries them across Android
 * parcels. writeToParcel writes the style and then the list, and CREATOR reads them back in that
 * same order into a fresh Button.
 */
package com.belravel.common.android.onboarding.modern;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A button of an onboarding page: the style it has while not selected and the actions it runs,
 * each a map with an "action" entry.
 */
public class Button implements Parcelable
{
    private String unselectedStyle;
    private List<HashMap<String, String>> actions = new ArrayList<>();

    public String getUnselectedStyle()
    {
        return unselectedStyle;
    }

    public List<HashMap<String, String>> getActions()
    {
        return actions;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(unselectedStyle);
        dest.writeList(actions);
    }

    public static final Creator<Button> CREATOR = new Creator<Button>()
    {
        @Override
        public Button createFromParcel(Parcel source)
        {
            Button button = new Button();
            button.unselectedStyle = source.readString();
            // The read order must match writeToParcel: style first, then the list. The list is
            // appended into the empty list the new Button starts with, and HashMap's class loader
            // is used for the maps.
            source.readList(button.actions, HashMap.class.getClassLoader());
            return button;
        }

        @Override
        public Button[] newArray(int size)
        {
            return new Button[size];
        }
    };
}
