/*
 * Holds the shared onboarding configuration fetched as JSON from a config server and answers page,
 * style and action lookups against it. init creates the single instance once but starts a new
 * fetch on every call. The Gson-parsed result is stored on the main thread, and until it arrives
 * the lookups return null, zero or false. Whether onboarding should show depends only on whether
 * the config version is greater than the last shown version kept in private SharedPreferences.
 * viewedVersion writes that version, and reloadConfig or a later fetch reads it back into a static
 * field. Viewed page ids are kept as a comma-separated string in the same preferences.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModernOnboardingManager implements OnboardingConfig
{

    private static final String VIEWED_PAGES = "ModernOnboardingConfig.VIEWED_PAGES";
    private static final String VIEWED_VERSION = "ModernOnboardingConfig.VIEWED_VERSION";
    private static final String SHARED_PREFS_NAME = "ModernOnboardingSharedPrefs";

    /**
     * Static, so it is shared by all callers; markAllAsViewed and filterPages set it, but
     * hasOnBoardingPagesToShow does not read it.
     */
    private static boolean mHasOnboardingPagestoShow;

    private ModernOnboardingConfig config;

    private static ModernOnboardingManager instance;

    /**
     * Cached copy of the stored VIEWED_VERSION; it is refreshed only by reloadConfig or by a fetch
     * that returns a config, not by viewedVersion.
     */
    private static float lastShownVersion;

    private static Observable<ModernOnboardingConfig> getOnboardingConfigObservable(final String config_server_url)
    {
        return Observable.fromCallable(new Callable<ModernOnboardingConfig>()
        {
            @Override
            public ModernOnboardingConfig call() throws Exception
            {
                final OkHttpClient client = OkConnectionFactory.getOkHttpClient();
                final Gson gson = new Gson();
                final String url = config_server_url + "/Config/Onboarding";

                final Request request = new Request.Builder()
                        .url(ConnectionFactory.addQueryParameters(url, ConnectionFactory.DEFAULT_PARAMETERS))
                        .build();
                // try-with-resources closes the response on both the success and the failure path.
                try(Response response = client.newCall(request).execute())
                {
                    if(response.isSuccessful())
                    {
                        return gson.fromJson(response.body().charStream(), ModernOnboardingConfig.class);
                    }
                    // A non-success status gives null, which onNext then ignores, keeping any
                    // config already stored.
                    return null;
                }
            }
        });
    }

    /**
     * The instance is created before the fetch completes, so getInstance works at once but holds
     * no config until onNext runs.
     */
    public static void init(final Context context, final String config_server_url)
    {
        if(instance == null)
        {
            instance = new ModernOnboardingManager();
        }

        getOnboardingConfigObservable(config_server_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModernOnboardingConfig>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(ModernOnboardingConfig config)
                    {
                        if(config == null)
                        {
                            return;
                        }
                        // The stored version is read before the new config is published, so
                        // hasOnBoardingPagesToShow always compares against a value read alongside
                        // it; with nothing stored the value is 0, and any positive version counts
                        // as new.
                        lastShownVersion = getSharedPreferences(context).getFloat(VIEWED_VERSION, 0f);

                        instance.config = config;
                    }
                });
    }


    /**
     * Use after viewedVersion to make the change visible: with stored 1.0 and config 1.5,
     * viewedVersion stores 1.5, but hasOnBoardingPagesToShow keeps returning true until this
     * rereads 1.5.
     */
    public static void reloadConfig(final Context context)
    {
        lastShownVersion = getSharedPreferences(context).getFloat(VIEWED_VERSION, 0f);
    }

    private static void filterPages(Context context, ModernOnboardingConfig config)
    {
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
        // The flag starts false and turns true when at least one page id is missing from the
        // stored viewed list.
        mHasOnboardingPagestoShow = false;
        for(Page page : instance.config.getPages())
        {
            if(viewedPages.contains(page.getId()))
            {
                instance.config.getPages().remove(page);
            }
            else
            {
                mHasOnboardingPagestoShow = true;
            }
        }
    }

    private static SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    private static List<String> loadViewedPages(SharedPreferences preferences)
    {
        String viewedPagesString = preferences.getString(VIEWED_PAGES, null);
        if(viewedPagesString != null)
        {
            String[] viewedPages = viewedPagesString.split(",");
            return new ArrayList<>(Arrays.asList(viewedPages));
        }
        return new ArrayList<>();
    }

    public void viewedPage(Context context, String id)
    {
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
        StringBuilder sb = new StringBuilder();
        for(String pageId : viewedPages)
        {
            sb.append(pageId).append(",");
        }
        sb.append(id);

        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(VIEWED_PAGES, sb.toString());
        editor.apply();

    }

    /**
     * Expects a config to have arrived, since it reads instance.config directly; a config with no
     * version stores nothing.
     */
    public void viewedVersion(Context context)
    {
        if(instance.config.getVersion() != null)
        {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            // The version is stored as a float, so it goes through float precision before being
            // compared with the live config.
            editor.putFloat(VIEWED_VERSION, instance.config.getVersion().floatValue());
            editor.apply();
        }
    }

    /**
     * Reads config directly, so it needs a loaded config with a page list; ids already stored are
     * appended again.
     */
    public void markAllAsViewed(Context context)
    {
        mHasOnboardingPagestoShow = false;
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
        for(Page page : config.getPages())
        {
            viewedPages.add(page.getId());
        }

        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(VIEWED_PAGES, TextUtils.join(",", viewedPages));
        editor.apply();
    }


    public static ModernOnboardingManager getInstance()
    {
        return instance;
    }

    @Nullable
    public Style getPrimaryStyle()
    {
        if(config == null || config.getStyles() == null)
        {
            return null;
        }

        for(Style style : config.getStyles())
        {
            // The id must be exactly "PRIMARY", case included, and every style is expected to have
            // a non-null id.
            if(style.getId().equals("PRIMARY"))
            {
                return style;
            }
        }
        return null;
    }

    public int getTotalPages()
    {
        if(config == null || config.getPages() == null)
        {
            return 0;
        }
        return config.getPages().size();
    }

    public Page getPage(final String pageId)
    {
        if(config == null || config.getPages() == null)
        {
            return null;
        }
        for(Page page : config.getPages())
        {
            if(page.getId().equals(pageId))
            {
                return page;
            }
        }
        return null;
    }

    public Style getStyleForPage(final Page page)
    {
        if(config == null || config.getStyles() == null)
        {
            return null;
        }

        for(Style style : config.getStyles())
        {
            // Matches the page's style name against style ids; a page with no style name matches
            // nothing and gives null.
            if(style.getId().equals(page.getStyle()))
            {
                return style;
            }
        }
        return null;
    }

    public Style getUnselectedStyleForButton(final Button button)
    {
        if(config == null || config.getStyles() == null)
        {
            return null;
        }

        for(Style style : config.getStyles())
        {
            // The button's unselected style name picks the style; there is no fallback to the
            // primary style.
            if(style.getId().equals(button.getUnselectedStyle()))
            {
                return style;
            }
        }
        return null;
    }

    @Override
    public boolean hasOnBoardingPagesToShow()
    {
        if(config == null || config.getVersion() == null)
        {
            return false;
        }
        // Only the version decides, not the viewed page ids: config version 2.0 against a stored
        // 1.5 gives true, and an equal version gives false.
        return config.getVersion().floatValue() > lastShownVersion;
    }

    @Override
    public boolean hasPage(final OnboardingPage.PageActionType pageAction)
    {
        // Before the config arrives, or when it has no pages, every action counts as absent.
        if(config == null || config.getPages() == null)
        {
            return false;
        }

        for(Page page : config.getPages())
        {
            if(page.getActions() != null)
            {
                // Page-level actions are the maps parsed from the page's onLaunchActions key.
                for(HashMap<String, String> action : page.getActions())
                {
                    if(action != null)
                    {
                        Set<String> keys = action.keySet();
                        for(String key : keys)
                        {
                            // Only the "action" key counts, and its value matches the action's
                            // string form ignoring case, so "abc" matches "ABC".
                            if(key.equals("action") && action.get("action").equalsIgnoreCase(pageAction.toString()))
                            {
                                return true;
                            }
                        }
                    }
                }
            }

            // Button actions are searched too, so an action reachable only from a button still
            // counts as present.
            if(page.getButtons() != null)
            {
                for(Button button : page.getButtons())
                {
                    if(button.getActions() != null)
                    {
                        for(HashMap<String, String> action : button.getActions())
                        {
                            if(action != null)
                            {
                                Set<String> keys = action.keySet();
                                for(String key : keys)
                                {
                                    if(key.equals("action") && action.get("action").equalsIgnoreCase(pageAction.toString()))
                                    {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        return false;
    }

    public Page getFirstPage()
    {
        if(config == null || config.getPages() == null)
        {
            return null;
        }
        // The first page in the order the server sent; an empty page list makes get(0) throw
        // IndexOutOfBoundsException.
        return config.getPages().get(0);
    }
}
