/*
 * Binds an onboarding page layout to two inputs: a Page that holds content and a Style that holds
 * color strings. It also exposes the layout's child views as fields. Setting either input marks a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the instance lock and updates only the views tied to the inputs that changed. Style sets
 * text and background colors through CustomBindingAdapter, and Page sets texts, image loads and
 * the visibility of optional views. The static inflate and bind methods create instances and
 * reject a root whose tag names another layout.
 */
package com.belravel.nba.mobileapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.onboarding.modern.Page;
import com.belravel.common.android.onboarding.modern.Style;
import com.belravel.nba.mobile.util.CustomBindingAdapter;
import com.belravel.nba.mobileapp.R;

public class FragmentOnboardingPageBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonOne;
    @NonNull
    public final TextView buttonThree;
    @NonNull
    public final TextView buttonTwo;
    @NonNull
    public final View contentBackground;
    @NonNull
    public final WebView contentViewHtml;
    @NonNull
    public final TextView contentViewText;
    @NonNull
    public final Guideline headerGuideline;
    @NonNull
    public final ImageView headerImage;
    /**
     * Current page content, which may be null. After a pass with null, page texts and URLs are
     * bound as null, the skip button, top image and gradient view are hidden, and the plain text
     * description view is shown.
     */
    @Nullable
    private Page mPage;
    /**
     * Current color scheme, which may be null. When its bit is dirty and it is null, all three
     * color strings reach the adapters as null.
     */
    @Nullable
    private Style mStyle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView skipButton;
    @NonNull
    public final ImageView sponsorImage;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final View view;
    /**
     * Pending-change bits: 1 for style, 2 for page, 4 for a full refresh. executeBindings tests
     * mask 5 for color work and mask 6 for page work, so a full refresh runs both. Outside the
     * constructor it is only read or written inside synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that no binding expression touches to slots 9–13 of the bindings
     * array, so mapBindings still finds them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public FragmentOnboardingPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 marks everything dirty until invalidateAll below narrows it to the full-refresh bit
        // 4.
        this.mDirtyFlags = -1L;
        // Fills 14 slots. Slots 0–8 are the root and the views that carry binding expressions, and
        // slots 9–13 are the id-only views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.buttonOne = (TextView)bindings[11];
        this.buttonThree = (TextView)bindings[13];
        this.buttonTwo = (TextView)bindings[12];
        this.contentBackground = (View)bindings[2];
        // Each view mapped for a binding expression has its tag cleared once it is mapped. The
        // id-only views (the three buttons, the sponsor image and the guideline) keep their tags.
        this.contentBackground.setTag((Object)null);
        this.contentViewHtml = (WebView)bindings[5];
        this.contentViewHtml.setTag((Object)null);
        this.contentViewText = (TextView)bindings[6];
        this.contentViewText.setTag((Object)null);
        this.headerGuideline = (Guideline)bindings[9];
        this.headerImage = (ImageView)bindings[1];
        this.headerImage.setTag((Object)null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.skipButton = (TextView)bindings[7];
        this.skipButton.setTag((Object)null);
        this.sponsorImage = (ImageView)bindings[10];
        this.title = (TextView)bindings[8];
        this.title.setTag((Object)null);
        this.topImage = (ImageView)bindings[3];
        this.topImage.setTag((Object)null);
        this.view = (View)bindings[4];
        this.view.setTag((Object)null);
        this.setRootTag(root);
        // Queues a first full pass so the views reflect the initial null inputs before any setter
        // is called.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them. Bit 4 alone satisfies both mask 5 and
            // mask 6, so the next pass redraws colors and page content.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any style, page or refresh bit is waiting for executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Dispatches by variable id: 5 goes to setStyle and 2 to setPage. The casts throw
     * ClassCastException for an object of the wrong type. Any other id returns false and changes
     * nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            this.setStyle((Style)variable);
        } else if (2 == variableId) {
            this.setPage((Page)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setStyle(@Nullable Style Style) {
        // Stores the style, then ORs in bit 1 so a pending page change is kept. Listeners on id 5
        // are notified before the rebind is requested.
        this.mStyle = Style;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public Style getStyle() {
        return this.mStyle;
    }

    public void setPage(@Nullable Page Page) {
        // Stores the page, then ORs in bit 2 so a pending style change is kept. Listeners on id 2
        // are notified before the rebind is requested.
        this.mPage = Page;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Page getPage() {
        return this.mPage;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Snapshot and reset happen together under the lock. A setter that runs during this
            // pass sets a fresh bit, which the next pass handles.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Each input is read once into a local, so the whole pass works from the same Style and
        // Page even if a setter replaces a field meanwhile.
        Style modelStyle = this.mStyle;
        Page page = this.mPage;
        String modelTextColor = null;
        String modelBackgroundColor = null;
        String modelSkipTextColor = null;
        String pageTopImageUrl = null;
        Boolean pageShowSkip = null;
        String pageTitle = null;
        String pageBackgroundImageUrl = null;
        String pageDescriptionHtml = null;
        Boolean pageGradientEnabled = null;
        String pageDescriptionText = null;
        String pageSkipText = null;
        int pageDescriptionHtmlIsEmptyViewGONEViewVISIBLE = 0;
        int pageShowSkipViewVISIBLEViewGONE = 0;
        int pageTopImageUrlIsNotNullViewVISIBLEViewGONE = 0;
        int pageGradientEnabledViewVISIBLEViewGONE = 0;
        int pageDescriptionHtmlIsEmptyViewVISIBLEViewGONE = 0;
        // Example: after only setStyle, dirtyFlags is 1. Since 1 & 5 = 1 the colors are read, and
        // since 1 & 6 = 0 the page block and page views are skipped.
        if ((dirtyFlags & 5L) != 0L && modelStyle != null) {
            modelTextColor = modelStyle.getTextColor();
            modelBackgroundColor = modelStyle.getBackgroundColor();
            modelSkipTextColor = modelStyle.getSkipTextColor();
        }

        // Entered after setPage (bit 2) or a full refresh (bit 4). With a null page every local
        // stays null, and the visibility values below are still derived from those nulls.
        if ((dirtyFlags & 6L) != 0L) {
            if (page != null) {
                pageTopImageUrl = page.getTopImageUrl();
                pageShowSkip = page.getShowSkip();
                pageTitle = page.getTitle();
                pageBackgroundImageUrl = page.getBackgroundImageUrl();
                pageDescriptionHtml = page.getDescriptionHtml();
                pageGradientEnabled = page.getGradientEnabled();
                pageDescriptionText = page.getDescriptionText();
                pageSkipText = page.getSkipText();
            }

            // Only null hides the top image. An empty URL string still counts as present and
            // leaves the image visible.
            boolean pageTopImageUrlIsNotNull = pageTopImageUrl != null;
            // safeUnbox turns a null Boolean into false. A page that leaves showSkip or
            // gradientEnabled unset therefore hides the skip button or the gradient view.
            boolean pageShowSkipSafeUnbox = ViewDataBinding.safeUnbox(pageShowSkip);
            // TextUtils.isEmpty is true for both null and a zero-length string, so either one
            // counts as no HTML.
            boolean pageDescriptionHtmlIsEmpty = TextUtils.isEmpty(pageDescriptionHtml);
            boolean pageGradientEnabledSafeUnbox = ViewDataBinding.safeUnbox(pageGradientEnabled);
            if ((dirtyFlags & 6L) != 0L) {
                if (pageTopImageUrlIsNotNull) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if ((dirtyFlags & 6L) != 0L) {
                if (pageShowSkipSafeUnbox) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            if ((dirtyFlags & 6L) != 0L) {
                if (pageDescriptionHtmlIsEmpty) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 512L;
                }
            }

            if ((dirtyFlags & 6L) != 0L) {
                if (pageGradientEnabledSafeUnbox) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }

            // The HTML view is shown when there is HTML content, the text view otherwise
            pageDescriptionHtmlIsEmptyViewGONEViewVISIBLE = pageDescriptionHtmlIsEmpty ? 8 : 0;
            // 0 is View.VISIBLE and 8 is View.GONE. For example, showSkip true gives 0, while
            // false or null gives 8.
            pageShowSkipViewVISIBLEViewGONE = pageShowSkipSafeUnbox ? 0 : 8;
            pageTopImageUrlIsNotNullViewVISIBLEViewGONE = pageTopImageUrlIsNotNull ? 0 : 8;
            pageGradientEnabledViewVISIBLEViewGONE = pageGradientEnabledSafeUnbox ? 0 : 8;
            // Always the opposite of the HTML view's value, so exactly one of the two description
            // views ends up visible.
            pageDescriptionHtmlIsEmptyViewVISIBLEViewGONE = pageDescriptionHtmlIsEmpty ? 0 : 8;
        }

        if ((dirtyFlags & 5L) != 0L) {
            // Color strings are passed even when null, which happens when mask 5 matches but no
            // style has been set.
            CustomBindingAdapter.setBackgroundFromColorString(this.contentBackground, modelBackgroundColor);
            CustomBindingAdapter.setTextColorFromColorString(this.contentViewText, modelTextColor);
            CustomBindingAdapter.setTextColorFromColorString(this.skipButton, modelSkipTextColor);
        }

        if ((dirtyFlags & 6L) != 0L) {
            // Only the HTML view's visibility is set here, and no content is loaded into it in
            // this method. The text view receives descriptionText whichever of the two is shown.
            this.contentViewHtml.setVisibility(pageDescriptionHtmlIsEmptyViewGONEViewVISIBLE);
            this.contentViewText.setVisibility(pageDescriptionHtmlIsEmptyViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.contentViewText, pageDescriptionText);
            // headerImage is loaded from the page's background image URL.
            CustomBindingAdapter.loadImage(this.headerImage, pageBackgroundImageUrl);
            this.skipButton.setVisibility(pageShowSkipViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.skipButton, pageSkipText);
            TextViewBindingAdapter.setText(this.title, pageTitle);
            // loadImage gets the top image URL even when it is null. The next line then sets the
            // view to GONE.
            CustomBindingAdapter.loadImage(this.topImage, pageTopImageUrl);
            this.topImage.setVisibility(pageTopImageUrlIsNotNullViewVISIBLEViewGONE);
            this.view.setVisibility(pageGradientEnabledViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The four-argument overload delegates inflation to
        // DataBindingUtil, which attaches the result to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOnboardingPageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_onboarding_page, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnboardingPageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for fragment_onboarding_page. Any other view, including an
        // untagged one, fails with a RuntimeException that shows the tag it found.
        if (!"layout/fragment_onboarding_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentOnboardingPageBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor is given 0), so a field change
        // never triggers a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_guideline, 9);
        sViewsWithIds.put(R.id.sponsor_image, 10);
        sViewsWithIds.put(R.id.button_one, 11);
        sViewsWithIds.put(R.id.button_two, 12);
        sViewsWithIds.put(R.id.button_three, 13);
    }
}
