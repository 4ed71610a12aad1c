/*
 * Shows the team leaders list in a RecyclerView, inside an RxLoadingFragment typed to Node.
 * getLoadingUrlObservable builds the URL from the base URL and the team leaders path.
 * onDataAvailable turns a received Node into LFPTopPlayers and attaches a fresh adapter. The
 * context saved in onAttach goes to the adapter and the layout manager, so it has to be set before
 * data arrives.
 */
package com.belravel.lfp.leaders

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belravel.common.android.loading.RxLoadingFragment
import com.belravel.common.android.xml.Node
import com.belravel.lfp.data.LFPTopPlayers
import com.belravel.lfp.ovi.R

import rx.Observable

class LfpLeadersFragment : RxLoadingFragment<Node>() {

    private var data: LFPTopPlayers? = null
    private var playersAdapter: LFPTopPlayersAdapter? = null
    private var mResMajor: String? = ""
    private var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (arguments?.containsKey(ARG_LEADERS_RES_MAJOR)!!) {
                mResMajor = arguments?.getString(ARG_LEADERS_RES_MAJOR)
            }
        }
    }

    override fun getClazz(): Class<Node> {
        return Node::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.lfp_leaders_fragment
    }

    override fun getLoadingUrlObservable(): Observable<String> {
        // fromCallable defers the getString calls until subscription, when the fragment is
        // attached and its resources can be read.
        return Observable.fromCallable { getString(R.string.base_url) + getString(R.string.LOADING_PATH_TEAM_LEADERS)  }
    }

    override fun onDataAvailable(data: Node?) {
        data?.let {
            // Each delivery replaces both the list and the adapter instead of updating the old
            // ones.
            this.data = LFPTopPlayers(data)
            playersAdapter = LFPTopPlayersAdapter(this.data, mContext)
            // The view is null before onCreateView or after it is destroyed; then the parsed data
            // is kept, but no list is shown.
            view?.findViewById<RecyclerView>(com.belravel.nba.mobileapp.R.id.leaders_recycler_view)?.let { recyclerView ->
                recyclerView.adapter = playersAdapter
                recyclerView.layoutManager = LinearLayoutManager(mContext)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lfp_leaders_fragment, container, false)
    }

    /**
     * The saved context is used for Picasso loads and for launching the player screen.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.mContext = context
    }

    companion object {

        const val ARG_LEADERS_RES_MAJOR = "query resource major key"

        @JvmStatic
        fun newInstance(mjr: String): LfpLeadersFragment {
            val bundle = Bundle()
            // An empty mjr leaves the key out, so onCreate keeps mResMajor at its empty default.
            if (!TextUtils.isEmpty(mjr)) {
                bundle.putString(ARG_LEADERS_RES_MAJOR, mjr)
            }
            val newFragment = LfpLeadersFragment()
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
