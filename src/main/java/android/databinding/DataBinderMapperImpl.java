/*
 * Maps the Android data binding library's layout resource ids and root-view tag strings to the
 * binding classes imported above, and maps small integer ids to property names. The single-view
 * getDataBinder reads the root view's tag, checks it against the one string expected for the
 * requested layout, and constructs that layout's binding. getLayoutId does the reverse, from tag
 * string back to layout id, and both cover the same 21 layouts, so a tag accepted by one is
 * resolved by the other. convertBrIdToString indexes a fixed name table held in a nested class,
 * and no method keeps or changes instance state.
 */
package android.databinding;

import android.view.View;

import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobileapp.databinding.ActivityOnboardingBinding;
import com.belravel.nba.mobileapp.databinding.BasicPlayerHeaderViewBinding;
import com.belravel.nba.mobileapp.databinding.BasicPlayerViewBinding;
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingPageBinding;
import com.belravel.nba.mobileapp.databinding.LfpClubFragmentTocSetupBinding;
import com.belravel.nba.mobileapp.databinding.LfpConsentsLandingFragmentBinding;
import com.belravel.nba.mobileapp.databinding.LfpFavoritePlayerBinding;
import com.belravel.nba.mobileapp.databinding.LfpFluzoConsentsFragmentBinding;
import com.belravel.nba.mobileapp.databinding.LfpFragmentFavPlayerListBinding;
import com.belravel.nba.mobileapp.databinding.LfpNotificationSettingsRowBinding;
import com.belravel.nba.mobileapp.databinding.LfpOnboardingActivityBinding;
import com.belravel.nba.mobileapp.databinding.LfpOnboardingNotificationsFragmentBinding;
import com.belravel.nba.mobileapp.databinding.LfpOptionalConsentsFragmentBinding;
import com.belravel.nba.mobileapp.databinding.LfpProfilingConsentsFragmentBinding;
import com.belravel.nba.mobileapp.databinding.LfpSubscriptionCenterActivityBinding;
import com.belravel.nba.mobileapp.databinding.MediaCarouselCardBinding;
import com.belravel.nba.mobileapp.databinding.OnboardingFavPlayerActivityBinding;
import com.belravel.nba.mobileapp.databinding.PushMediaActivityBinding;
import com.belravel.nba.mobileapp.databinding.SubscriptionCenterConsentItemBinding;
import com.belravel.nba.mobileapp.databinding.TermsConditionsActivityBinding;
import com.belravel.nba.mobileapp.databinding.TocConsentItemBinding;

/**
 * Every lookup here is a switch over constants, so adding or renaming a layout means editing the
 * matching case in both getDataBinder and getLayoutId; otherwise one direction resolves the layout
 * and the other does not.
 */
class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  /**
   * Creates the binding for one inflated root view: layoutId selects the case, the view's tag must
   * then match that layout's expected string exactly, and a new binding object is built from
   * bindingComponent and the view on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java only allows constant case labels, so each R.layout value must be a compile-time int;
    // two layouts sharing an id would not compile.
    switch(layoutId) {
      // For example, layoutId R.layout.activity_onboarding with a root tag of
      // "layout/activity_onboarding_0" yields a new ActivityOnboardingBinding; any other tag on
      // that view throws.
      case R.layout.activity_onboarding: {
        final Object tag = view.getTag();
        // A root view with no tag cannot be matched to any variant, so it fails at once rather
        // than building a binding for a view it cannot verify.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // equals is called on the literal, so a tag of any non-String type simply fails to match
        // and reaches the IllegalArgumentException below instead of raising a cast error.
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new ActivityOnboardingBinding(bindingComponent, view);
        }
        // The message includes the received tag, so a mismatch between the requested layout and
        // the inflated view is visible in the exception text.
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case R.layout.basic_player_header_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/basic_player_header_view_0".equals(tag)) {
          return new BasicPlayerHeaderViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for basic_player_header_view is invalid. Received: " + tag);
      }
      case R.layout.basic_player_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/basic_player_view_0".equals(tag)) {
          return new BasicPlayerViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for basic_player_view is invalid. Received: " + tag);
      }
      case R.layout.fragment_onboarding_page: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_onboarding_page_0".equals(tag)) {
          return new FragmentOnboardingPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_page is invalid. Received: " + tag);
      }
      case R.layout.lfp_club_fragment_toc_setup: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_club_fragment_toc_setup_0".equals(tag)) {
          return new LfpClubFragmentTocSetupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_club_fragment_toc_setup is invalid. Received: " + tag);
      }
      case R.layout.lfp_consents_landing_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_consents_landing_fragment_0".equals(tag)) {
          return new LfpConsentsLandingFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_consents_landing_fragment is invalid. Received: " + tag);
      }
      case R.layout.lfp_favorite_player: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_favorite_player_0".equals(tag)) {
          return new LfpFavoritePlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_favorite_player is invalid. Received: " + tag);
      }
      case R.layout.lfp_fluzo_consents_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_fluzo_consents_fragment_0".equals(tag)) {
          return new LfpFluzoConsentsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_fluzo_consents_fragment is invalid. Received: " + tag);
      }
      case R.layout.lfp_fragment_fav_player_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_fragment_fav_player_list_0".equals(tag)) {
          return new LfpFragmentFavPlayerListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_fragment_fav_player_list is invalid. Received: " + tag);
      }
      // Every case from here to the end repeats the same three outcomes: a null tag throws
      // RuntimeException, the exact "_0" tag builds the binding, and any other tag throws
      // IllegalArgumentException.
      case R.layout.lfp_notification_settings_row: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_notification_settings_row_0".equals(tag)) {
          return new LfpNotificationSettingsRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_notification_settings_row is invalid. Received: " + tag);
      }
      case R.layout.lfp_onboarding_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_onboarding_activity_0".equals(tag)) {
          return new LfpOnboardingActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_onboarding_activity is invalid. Received: " + tag);
      }
      case R.layout.lfp_onboarding_notifications_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_onboarding_notifications_fragment_0".equals(tag)) {
          return new LfpOnboardingNotificationsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_onboarding_notifications_fragment is invalid. Received: " + tag);
      }
      case R.layout.lfp_optional_consents_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_optional_consents_fragment_0".equals(tag)) {
          return new LfpOptionalConsentsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_optional_consents_fragment is invalid. Received: " + tag);
      }
      case R.layout.lfp_profiling_consents_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_profiling_consents_fragment_0".equals(tag)) {
          return new LfpProfilingConsentsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_profiling_consents_fragment is invalid. Received: " + tag);
      }
      case R.layout.lfp_subscription_center_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/lfp_subscription_center_activity_0".equals(tag)) {
          return new LfpSubscriptionCenterActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lfp_subscription_center_activity is invalid. Received: " + tag);
      }
      case R.layout.media_carousel_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/media_carousel_card_0".equals(tag)) {
          return new MediaCarouselCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for media_carousel_card is invalid. Received: " + tag);
      }
      case R.layout.onboarding_fav_player_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/onboarding_fav_player_activity_0".equals(tag)) {
          return new OnboardingFavPlayerActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_fav_player_activity is invalid. Received: " + tag);
      }
      case R.layout.push_media_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/push_media_activity_0".equals(tag)) {
          return new PushMediaActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for push_media_activity is invalid. Received: " + tag);
      }
      case R.layout.subscription_center_consent_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/subscription_center_consent_item_0".equals(tag)) {
          return new SubscriptionCenterConsentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subscription_center_consent_item is invalid. Received: " + tag);
      }
      case R.layout.terms_conditions_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/terms_conditions_activity_0".equals(tag)) {
          return new TermsConditionsActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for terms_conditions_activity is invalid. Received: " + tag);
      }
      // Only the "_0" suffix is accepted in each case, so a root view carrying any other suffix
      // for the same layout name is rejected.
      case R.layout.toc_consent_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toc_consent_item_0".equals(tag)) {
          return new TocConsentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toc_consent_item is invalid. Received: " + tag);
      }
    }
    // A layoutId matching none of the 21 cases returns null without reading the view's tag, so
    // unknown layouts give null while known layouts with bad tags throw.
    return null;
  }

  /**
   * Resolves a root-view tag string back to its layout id, using the same 21 strings that
   * getDataBinder accepts.
   */
  @Override
  public int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException in Java, so null is handled first and
    // mapped to the same 0 used for unknown tags.
    if (tag == null) {
      return 0;
    }
    // Matching is by exact string equality, so case order has no effect; a tag differing only in
    // suffix, such as "layout/basic_player_view_1", matches nothing.
    switch(tag) {
      // For example, "layout/fragment_onboarding_page_0" returns
      // R.layout.fragment_onboarding_page, the same id whose case in getDataBinder expects this
      // tag.
      case "layout/fragment_onboarding_page_0": {
        return R.layout.fragment_onboarding_page;
      }
      case "layout/lfp_onboarding_activity_0": {
        return R.layout.lfp_onboarding_activity;
      }
      case "layout/activity_onboarding_0": {
        return R.layout.activity_onboarding;
      }
      case "layout/lfp_profiling_consents_fragment_0": {
        return R.layout.lfp_profiling_consents_fragment;
      }
      case "layout/lfp_fluzo_consents_fragment_0": {
        return R.layout.lfp_fluzo_consents_fragment;
      }
      case "layout/push_media_activity_0": {
        return R.layout.push_media_activity;
      }
      case "layout/lfp_club_fragment_toc_setup_0": {
        return R.layout.lfp_club_fragment_toc_setup;
      }
      case "layout/subscription_center_consent_item_0": {
        return R.layout.subscription_center_consent_item;
      }
      case "layout/basic_player_header_view_0": {
        return R.layout.basic_player_header_view;
      }
      case "layout/basic_player_view_0": {
        return R.layout.basic_player_view;
      }
      case "layout/lfp_subscription_center_activity_0": {
        return R.layout.lfp_subscription_center_activity;
      }
      case "layout/lfp_favorite_player_0": {
        return R.layout.lfp_favorite_player;
      }
      case "layout/lfp_onboarding_notifications_fragment_0": {
        return R.layout.lfp_onboarding_notifications_fragment;
      }
      case "layout/onboarding_fav_player_activity_0": {
        return R.layout.onboarding_fav_player_activity;
      }
      case "layout/lfp_fragment_fav_player_list_0": {
        return R.layout.lfp_fragment_fav_player_list;
      }
      case "layout/toc_consent_item_0": {
        return R.layout.toc_consent_item;
      }
      case "layout/media_carousel_card_0": {
        return R.layout.media_carousel_card;
      }
      case "layout/lfp_notification_settings_row_0": {
        return R.layout.lfp_notification_settings_row;
      }
      case "layout/lfp_optional_consents_fragment_0": {
        return R.layout.lfp_optional_consents_fragment;
      }
      case "layout/lfp_consents_landing_fragment_0": {
        return R.layout.lfp_consents_landing_fragment;
      }
      case "layout/terms_conditions_activity_0": {
        return R.layout.terms_conditions_activity;
      }
    }
    // Unknown tags and null both return 0, so a caller cannot tell them apart from the result
    // alone.
    return 0;
  }

  /**
   * Turns an integer id into its property name by direct array index into InnerBrLookup.sKeys,
   * with no map or search.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked so negative ids cannot index the array; with six entries, 3 returns
    // "player" and 0 returns "_all".
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    // Any id outside 0 to 5, such as -1 or 6, yields null instead of an
    // ArrayIndexOutOfBoundsException.
    return null;
  }

  /**
   * The overload for several root views returns null for every layoutId and ignores both
   * arguments, so none of the listed layouts is bound through a views array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Holds the id-to-name table in a nested class, which the JVM initializes on first access to
   * sKeys rather than when the mapper is created.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id: index 0 is "_all" and indices 1 to 5 follow in order, so reordering or
     * inserting a name changes what every later id resolves to in convertBrIdToString.
     */
    static String[] sKeys = new String[] {
      "_all",
      "item",
      "page",
      "player",
      "playerData",
      "style"    };
  }
}
