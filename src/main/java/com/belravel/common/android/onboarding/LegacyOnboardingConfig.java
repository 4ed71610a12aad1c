/*
 * Builds and holds the single shared onboarding configuration, reading page definitions from an
 * XML node that is either fetched from a config server or read from a local config file. Either
 * init path creates the instance once, and then loadOnBoardingPages filters the Item nodes by
 * platform and form factor into two lists: all matching pages and the pages to show. Viewed page
 * ids are kept as a comma-separated string in private SharedPreferences. Server loading runs on an
 * io thread and fills the lists later on the main thread, so until it finishes callers see empty
 * lists and no pages to show. Separate static methods keep a location opt-in flag in another
 * preferences file.
 */
package com.belravel.common.android.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LegacyOnboardingConfig implements OnboardingConfig
{

    private static final String TAG = LegacyOnboardingConfig.class.getSimpleName();
    /**
     * Preferences key whose value is every viewed page id joined by commas, for example
     * "welcome,alerts".
     */
    private static final String VIEWED_PAGES = "OnboardingConfig.VIEWED_PAGES";
    private static final String SHARED_PREFS_NAME = "OnboardingSharedPrefs";

    /**
     * Pages chosen for display; filled only by loadOnBoardingPages, and the list that getPage,
     * getFirstNonViewedPage and markAllAsViewed work on.
     */
    private List<OnboardingPage> mOnboardingPages = new ArrayList<>();
    /**
     * Every page that passed the platform and form factor checks, whatever its viewed or opt-in
     * state, so hasPage still finds a page after the user has seen it.
     */
    private List<OnboardingPage> mAllPages = new ArrayList<>();

    private boolean mLoadOnlyUnackedPages;
    private boolean mHasOnboardingPagestoShow;

    /**
     * Recorded while loading, as the size of mOnboardingPages after each platform-matched item.
     */
    private int mTotalNumberOfPages;
    private boolean usesCustomOnboarding = false;

    private OnboardingPageActionFactory mPageActionFactory;

    @Override
    public boolean hasOnBoardingPagesToShow()
    {
        return mHasOnboardingPagestoShow;
    }

    /**
     * The blocking HTTP call runs inside fromCallable, so it happens on whatever scheduler the
     * subscriber picks; init uses the io scheduler.
     */
    private static Observable<Node> getOnboardingConfigNodeObservable(final String config_server_url)
    {
        return Observable.fromCallable(new Callable<Node>()
        {
            @Override
            public Node call() throws Exception
            {
                final OkHttpClient client = OkConnectionFactory.getOkHttpClient();

                final Request request = new Request.Builder()
                        .url(config_server_url + "/Config/Onboarding?os=Android&app_version=" + ConnectionFactory.DEFAULT_PARAMETERS.get("app_version"))
                        .headers(ConnectionFactory.validHeadersFrom(Collections.<String,String>emptyMap()))
                        .build();

                try
                {
                    DLog.v("RxLoad", "Requesting: " + request.url().toString());
                    final Response response = client.newCall(request).execute();
                    if(response.isSuccessful())
                    {
                        try
                        {
                            // A body that cannot be parsed yields an empty Node rather than null,
                            // so loading still runs and finds no Item children, leaving no pages.
                            return NodeFactory.nodeFromBytes(response.body().bytes());
                        }
                        catch(IOException e)
                        {
                            return new Node();
                        }
                    }
                    // An unsuccessful status closes the response and falls through to return null,
                    // which the subscriber in init ignores.
                    response.close();
                }
                catch(IOException e)
                {
                    // Network failures are only printed; they also end in a null result rather
                    // than an error emission.
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Null until one of the three init methods runs; getInstance returns null before then.
     */
    private static LegacyOnboardingConfig instance;

    public static LegacyOnboardingConfig getInstance()
    {
        return instance;
    }

    public static void init(final Context context, boolean load_from_server, final String config_server_url, final OnboardingSettingsChecker checker, final OnboardingPageActionFactory pageActionFactory)
    {
        // Defaults to loading only pages the user has neither viewed nor opted into.
        init(context, load_from_server, config_server_url, checker, pageActionFactory, true);
    }

    public static void init(final Context context, boolean load_from_server, final String config_server_url, final OnboardingSettingsChecker checker, final OnboardingPageActionFactory pageActionFactory, final boolean loadOnlyUnAckedPages)
    {
        // Only the first call creates the instance and starts loading; later calls skip the load
        // but still run the assignments below.
        if(instance == null)
        {
            instance = new LegacyOnboardingConfig();

            if(load_from_server)
            {
                LegacyOnboardingConfig.getOnboardingConfigNodeObservable(config_server_url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Node>() {
                            @Override
                            public void call(Node node) {

                                // A null node means the request failed or returned a non-success
                                // status; the lists stay empty.
                                if(node == null)
                                    return;

                                loadOnBoardingPages(context, node, checker, loadOnlyUnAckedPages);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        });
            }
        }
        // These run on every call, so the latest caller's flag and action factory replace earlier
        // ones, while the pages still come from the first call's filter choice.
        instance.mLoadOnlyUnackedPages = loadOnlyUnAckedPages;
        instance.mPageActionFactory = pageActionFactory;
    }

    public static void initFromConfigFile(Context context, boolean load_from_config_file, final String config_file_name, final OnboardingSettingsChecker checker, final OnboardingPageActionFactory pageActionFactory, final boolean loadOnlyUnAckedPages)
    {
        if(instance == null)
        {
            instance = new LegacyOnboardingConfig();

            if(load_from_config_file)
            {
                // A null or empty file name falls back to "onboarding".
                String filename = TextUtils.isEmpty(config_file_name) ? "onboarding" : config_file_name;
                Node config = ConfigLoader.retrieveConfig(filename);
                // Unlike the server path, this loads synchronously on the calling thread.
                loadOnBoardingPages(context, config, checker, loadOnlyUnAckedPages);
            }
        }
        instance.mLoadOnlyUnackedPages = loadOnlyUnAckedPages;
        instance.mPageActionFactory = pageActionFactory;
    }

    private static void loadOnBoardingPages(final Context context, final Node node, final OnboardingSettingsChecker checker, final boolean loadOnlyUnAckedPages)
    {
        // Each page's index is its position in this list, so skipped items still use up an index.
        ArrayList<Node> items = node.getChildrenWithName("Item");
        // Viewed ids are read once here, so pages marked viewed after loading stay in
        // mOnboardingPages.
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
        // Reset so that only pages accepted in this pass can turn the flag on.
        instance.mHasOnboardingPagestoShow = false;
        for(int i=0; i < items.size(); i++)
        {
            Node itemNode = items.get(i);
            String formFactor = BaseConfig.isTABLET ? "t" : "m";
            // An item with no Platforms attribute is kept; otherwise the attribute must contain
            // "A" or "a" anywhere, so a value such as "AI" matches.
            if(!itemNode.hasAttributeWithName("Platforms")
                    || (itemNode.hasAttributeWithName("Platforms") && (itemNode.getAttributeWithName("Platforms").contains("A") || itemNode.getAttributeWithName("Platforms").contains("a"))))
            {

                // FormFactors must equal the current form factor exactly, "t" on tablets and "m"
                // otherwise; a combined value such as "mt" matches neither.
                if(!itemNode.hasAttributeWithName("FormFactors")
                        || (itemNode.hasAttributeWithName("FormFactors") && itemNode.getAttributeWithName("FormFactors").equals(formFactor)))
                {
                    OnboardingPage page = OnboardingPage.create(itemNode, i);

                    instance.mAllPages.add(page);
                    if(loadOnlyUnAckedPages)
                    {
                        // In this mode a page is shown only if it is unviewed and the checker
                        // reports no opt-in for its action, so a page that fails the check never
                        // enters the display list.
                        if(!viewedPages.contains(page.id) && !checker.hasOptedIn(page.action))
                        {
                            instance.mOnboardingPages.add(page);
                            instance.mHasOnboardingPagestoShow = true;
                        }
                    }
                    else
                    {
                        // In this mode every matching page is listed, and only the flag depends on
                        // whether any of them is still unviewed.
                        instance.mOnboardingPages.add(page);
                        if(!viewedPages.contains(page.id) )
                        {
                            instance.mHasOnboardingPagestoShow = true;
                        }
                    }
                }

                instance.mTotalNumberOfPages = instance.mOnboardingPages.size();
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
        // With no stored value there are no viewed pages and an empty list comes back.
        String viewedPagesString = preferences.getString(VIEWED_PAGES, null);
        if(viewedPagesString != null)
        {
            String[] viewedPages = viewedPagesString.split(",");
            // Wrapped in an ArrayList because Arrays.asList is fixed-size and markAllAsViewed adds
            // to the result.
            return new ArrayList<>(Arrays.asList(viewedPages));
        }
        return new ArrayList<>();
    }

    /**
     * Rewrites the whole stored string with the new id last; stored "a,b" plus id "c" gives
     * "a,b,c". An id already present is appended again.
     */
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
        // apply writes in the background, but in-process reads of these preferences see the new
        // value at once.
        editor.apply();

    }


    /**
     * Appends the ids of the display list only, not mAllPages, to the stored ids and clears the
     * show flag.
     */
    public void markAllAsViewed(Context context) {
        mHasOnboardingPagestoShow = false;
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
        for(OnboardingPage page : mOnboardingPages)
        {
            viewedPages.add(page.id);
        }

        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // TextUtils.join uses the same comma separator that loadViewedPages splits on.
        editor.putString(VIEWED_PAGES, TextUtils.join(",", viewedPages));
        editor.apply();
    }

    public OnboardingPage getPage(int pageNumber)
    {
        // Indexes the display list, so valid numbers run from zero to getNumberOfPages minus one;
        // anything else throws IndexOutOfBoundsException.
        return mOnboardingPages.get(pageNumber);
    }

    public int getTotalNumberOfPages()
    {
        return mTotalNumberOfPages;
    }

    public int getNumberOfPages()
    {
        return mOnboardingPages.size();
    }

    public OnboardingPageActionFactory getPageActionFactory()
    {
        return mPageActionFactory;
    }

    public OnboardingPage getFirstNonViewedPage(Context context)
    {
        // Preferences are read again on each call, so ids stored by viewedPage since loading are
        // taken into account.
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));

        for(OnboardingPage page : mOnboardingPages)
        {
            if(!viewedPages.contains(page.id))
            {
                return page;
            }
        }

        // Null when every listed page has been viewed or nothing was loaded.
        return null;

    }

    /**
     * Compares the argument with each page action's string form, so a page with a null action is
     * matched by the text "null".
     */
    public OnboardingPage getPage(String onBoardPageActionType)
    {
        for(OnboardingPage page : mOnboardingPages)
            if(onBoardPageActionType.equals(String.valueOf(page.action)))
                return page;
        return null;
    }

    @Override
    public boolean hasPage(final OnboardingPage.PageActionType pageAction)
    {
        // A disabled onboarding flag on YinzMenuActivity makes every action count as absent,
        // whatever was loaded.
        if(!YinzMenuActivity.ONBOARDING_ENABLED)
            return false;

        if(mAllPages.size() == 0) {
            return false;
        }

        for(OnboardingPage page : mAllPages)
        {
            if(page.action == pageAction)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates an instance with no pages and the custom flag set; if an instance already exists,
     * nothing changes, including the flag.
     */
    public static void initForCustomOnboarding()
    {
        if(instance == null)
        {
            instance = new LegacyOnboardingConfig();
            instance.usesCustomOnboarding = true;
        }

    }

    public boolean usesCustomOnboarding()
    {
        return usesCustomOnboarding;
    }

    private static final String LOCATION_OPT_IN_PREF_NAME = "LOCATION_OPT_IN_PREF_NAME";
    /**
     * The location opt-in lives in its own preferences file, apart from the onboarding page data.
     */
    private static final String LOCATION_OPT_IN_PREF_FILE = "LOCATION_OPT_IN_PREF_FILE file name";
    public static boolean preSDK23IsLocationOptedIn(final Context context)
    {
        SharedPreferences myPrefs = context.getSharedPreferences(LOCATION_OPT_IN_PREF_FILE, Context.MODE_PRIVATE);
        // Reads false when nothing has been stored yet.
        return myPrefs.getBoolean(LOCATION_OPT_IN_PREF_NAME, false);
    }

    public static void preSDK23OptInLocation(final Context context, boolean optIn)
    {
        SharedPreferences myPrefs = context.getSharedPreferences(LOCATION_OPT_IN_PREF_FILE, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk when this returns.
        myPrefs.edit().putBoolean(LOCATION_OPT_IN_PREF_NAME, optIn).commit();
    }
}
