package com.belravel.common.android.onboarding;

import com.belravel.common.android.xml.Node;

/**
 * One page of the legacy onboarding config: an Item element with its Id and Action attributes.
 */
public class OnboardingPage
{
    /** What a page asks the user for; NONE for a page that only informs. */
    public enum PageActionType
    {
        NONE, PUSH, LOCATION
    }

    public String id;
    public PageActionType action;

    /**
     * The page of an Item; without an Id its index among the Items is its id, and an unknown or
     * missing Action is NONE.
     */
    public static OnboardingPage create(Node node, int index)
    {
        OnboardingPage page = new OnboardingPage();
        page.id = node.hasAttributeWithName("Id") ? node.getAttributeWithName("Id") : String.valueOf(index);
        page.action = PageActionType.NONE;
        for (PageActionType type : PageActionType.values())
            if (type.name().equalsIgnoreCase(node.getAttributeWithName("Action")))
                page.action = type;
        return page;
    }
}
