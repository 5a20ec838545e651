/*
 * Shows four horizontal lists of community entries (challenges, rios, rifs, foodies) loaded from
 * the server, and swaps their contents for search results while the user types in a search box.
 * onCreateView binds the views, wires each "view all" link to its list activity, attaches a text
 * watcher and starts the first page load with a progress dialog. Typing three or more characters
 * schedules a delayed message; the handler then calls getSearchData, and clearing the box reloads
 * the default page through getChallengeComunity. Both network calls write into the same recycler
 * views and labels, so whichever response is applied last decides what is on screen.
 */
package com.cynenex.app.rioactivity.rioFragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cynenex.app.Appcontroller
import com.cynenex.app.R
import com.cynenex.app.Web_service.BaseUrl
import com.cynenex.app.community.ChallengeListActivity
import com.cynenex.app.community.FoodieListAcitivy
import com.cynenex.app.community.RifListViewActivity
import com.cynenex.app.community.RioListViewActivity
import com.cynenex.app.community.communityModel.CommunitySearchModel
import com.cynenex.app.community.searchAdapter.ChallengeSearchAdapter
import com.cynenex.app.community.searchAdapter.FoodieSearchAdapter
import com.cynenex.app.community.searchAdapter.RifSearchAdapter
import com.cynenex.app.community.searchAdapter.RioSearchAdapter
import com.cynenex.app.model.VideoModel.CommunityModel
import com.cynenex.app.rioactivity.rioadapter.ChallengerAdapter
import com.cynenex.app.rioactivity.rioadapter.FoodieAdapter
import com.cynenex.app.rioactivity.rioadapter.RifsAdapter
import com.cynenex.app.rioactivity.rioadapter.RiosAdapter
import com.cynenex.app.videoViewPackage.utils.NotiUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.BaseFragment

/**
 * The views are held in nullable fields because findViewById returns null when an id is missing
 * from the layout, so every later use is guarded by a null check.
 */
class RioCommunityFragment : BaseFragment(R.layout.rio_community_fragment) {
    var chellenge_recycler: RecyclerView? = null
    var rios_recycler: RecyclerView? = null
    var rifs_recycler_view: RecyclerView? = null
    var foodie_recycler_view: RecyclerView? = null
    var rio_community_view_all: TextView? = null
    var rif_comunity_view_all: TextView? = null
    var challenge_community_view_all: TextView? = null
    var foodie_community_view_all: TextView? = null
    var rio_text_lable_comunity: TextView? = null
    var rif_lable_text_comunity: TextView? = null
    var foodie_lable_text_community: TextView? = null
    var challenge_lable_text_community: TextView? = null
    private var isLoading = false
    /**
     * Inflates the layout and binds every view first, because the handler, the click listeners and
     * the text watcher all read these fields. The first page load is started only after everything
     * is bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view1 = inflater.inflate(R.layout.rio_community_fragment, container, false)
        // Each list gets a horizontal manager before any adapter arrives, so it can lay out as
        // soon as data is set; both response handlers replace these managers again.
        chellenge_recycler = view1.findViewById(R.id.chellenge_recycler)
        if (chellenge_recycler != null) {
            chellenge_recycler!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        rios_recycler = view1.findViewById(R.id.rios_recycler)
        if (rios_recycler != null) {
            rios_recycler!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        rifs_recycler_view = view1.findViewById(R.id.rifs_recycler_view)
        if (rifs_recycler_view != null) {
            rifs_recycler_view!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        foodie_recycler_view = view1.findViewById(R.id.foodie_recycler_view)
        if (foodie_recycler_view != null) {
            foodie_recycler_view!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        rio_community_view_all = view1.findViewById(R.id.rio_community_view_all)
        rif_comunity_view_all = view1.findViewById(R.id.rif_comunity_view_all)
        challenge_community_view_all = view1.findViewById(R.id.challenge_community_view_all)
        foodie_community_view_all = view1.findViewById(R.id.foodie_community_view_all)
        // Runs the delayed search once typing has paused
        searchReportsHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_SEARCH) {
                    // The message carries no text, so the query is read from the field when the
                    // message fires. The length check is repeated because lengths 1 and 2 neither
                    // cancel nor reschedule a pending message. For example, typing "pizz"
                    // schedules a search, then deleting back to "pi" leaves it queued; it fires
                    // 600 ms later, sees two characters and does nothing.
                    val searchComments = community_search_design_edit!!.text.toString()
                    if (searchComments.length >= 3) {
                        isLoading = false
                        // The "view all" links open the full default lists, not the search
                        // results, so they are hidden while results are shown.
                        viewAllInvisible()
                        getSearchData(community_search_design_edit!!.text.toString())
                    }
                }
            }
        }
        // Each link starts its own list activity with no extras; the target screen gets nothing
        // from this fragment.
        if (rio_community_view_all != null) {
            rio_community_view_all!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val in_rio = Intent(requireActivity(), RioListViewActivity::class.java)
                    startActivity(in_rio)
                }
            })
        }
        if (rif_comunity_view_all != null) {
            rif_comunity_view_all!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val in_rif = Intent(requireActivity(), RifListViewActivity::class.java)
                    startActivity(in_rif)
                }
            })
        }
        if (challenge_community_view_all != null) {
            challenge_community_view_all!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val in_rif = Intent(requireActivity(), ChallengeListActivity::class.java)
                    startActivity(in_rif)
                }
            })
        }
        if (foodie_community_view_all != null) {
            foodie_community_view_all!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val in_rif = Intent(requireActivity(), FoodieListAcitivy::class.java)
                    startActivity(in_rif)
                }
            })
        }
        rio_text_lable_comunity = view1.findViewById(R.id.rio_text_lable_comunity)
        rif_lable_text_comunity = view1.findViewById(R.id.rif_lable_text_comunity)
        foodie_lable_text_community = view1.findViewById(R.id.foodie_lable_text_community)
        challenge_lable_text_community = view1.findViewById(R.id.challenge_lable_text_community)
        community_search_design_edit = view1.findViewById(R.id.community_search_design_edit)
        if (community_search_design_edit != null) {
            community_search_design_edit!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Debounces the search: only lengths of three or more schedule a request, only an
                // empty box restores the default page, and lengths 1 to 2 leave the current
                // content as it is.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        if (s.length >= 3) {
                            // Dropping any queued message before posting a new one means only the
                            // last keystroke's timer survives. Keystrokes at 0, 200 and 400 ms
                            // give a single search at 1000 ms.
                            searchReportsHandler!!.removeMessages(TRIGGER_SEARCH)
                            searchReportsHandler!!.sendEmptyMessageDelayed(TRIGGER_SEARCH, SERVICE_TRIGGER_DELAY_IN_MS.toLong())
                        } else if (s.length == 0) {
                            // Passing false reloads without a progress dialog, so clearing the box
                            // does not block the screen.
                            getChallengeComunity(false)
                            viewALLVisible()
                        }
                    } catch (e: Exception) {
                        Log.e("Exception", e.toString() + "")
                    }
                    Log.e("search item community", s.toString())
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        // The first load passes true so a progress dialog covers the empty lists until the
        // response arrives.
        getChallengeComunity(true)
        return view1
    }

    /**
     * Builds a JSON body from the app-wide user type and ids, posts it asynchronously, and on
     * success fills or hides each of the four sections from the matching list in the response. The
     * isload flag only decides whether a progress dialog is shown; stopProgress is called on every
     * outcome.
     */
    fun getChallengeComunity(isload: Boolean) {
        if (isload) {
            NotiUtils.showProgress(requireContext(), "")
        }
        val `object` = JsonObject()
        // A blank or whitespace-only type produces a guest request with all three ids set to 0.
        // Otherwise the trimmed type and the stored ids are sent. Both forms ask for page index 0
        // with a page size of 20.
        if (Appcontroller.getInstance().type!!.trim().isEmpty()) {
            `object`.addProperty("fetchType", "GUEST")
            `object`.addProperty("rioId", 0)
            `object`.addProperty("rifId", 0)
            `object`.addProperty("foodieId", 0)
            `object`.addProperty("pageSize", 20)
            `object`.addProperty("pageIndex", 0)
        } else {
            `object`.addProperty("fetchType", Appcontroller.getInstance().type!!.trim())
            `object`.addProperty("rioId", Appcontroller.getInstance().rioId)
            `object`.addProperty("rifId", Appcontroller.getInstance().rifId)
            `object`.addProperty("foodieId", Appcontroller.getInstance().foodieId)
            `object`.addProperty("pageSize", 20)
            `object`.addProperty("pageIndex", 0)
        }
        BaseUrl.getApiService().getCommunityPage(`object`).enqueue((object : Callback<CommunityModel?> {
            override fun onResponse(call: Call<CommunityModel?>, response: Response<CommunityModel?>) {
                // The dialog is stopped before any checks so it closes even when the body is null
                // or the view is gone.
                NotiUtils.stopProgress()
                // getView() is null once the fragment's view has been destroyed, so a late
                // response is dropped instead of touching detached views.
                if (response.body() != null && view != null) {
                    // Only the exact string "Success" updates the sections; any other value leaves
                    // the current lists untouched.
                    if (response.body()!!.response == "Success") {
                        // A non-empty list shows the label and the list with a new adapter, and an
                        // empty list hides both. The challenge label becomes INVISIBLE and keeps
                        // its space, while the other labels become GONE.
                        if (response.body()!!.challange_community.size > 0) {
                            if (challenge_lable_text_community != null) challenge_lable_text_community!!.visibility = View.VISIBLE
                            if (chellenge_recycler != null) chellenge_recycler!!.visibility = View.VISIBLE
                            if (chellenge_recycler != null) {
                                chellenge_recycler!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                                chellenge_recycler!!.adapter = ChallengerAdapter(activity, response.body()!!.challange_community)
                            }
                        } else {
                            if (challenge_lable_text_community != null) challenge_lable_text_community!!.visibility = View.INVISIBLE
                            if (chellenge_recycler != null) chellenge_recycler!!.visibility = View.GONE
                        }
                        if (response.body()!!.rio_community.size > 0) {
                            if (rio_text_lable_comunity != null) rio_text_lable_comunity?.setVisibility(View.VISIBLE)
                            if (rios_recycler != null) rios_recycler!!.visibility = View.VISIBLE
                            if (rios_recycler != null) {
                                rios_recycler!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                                rios_recycler!!.adapter = RiosAdapter(requireActivity(), response.body()!!.rio_community)
                            }
                        } else {
                            if (rios_recycler != null) rios_recycler!!.visibility = View.GONE
                            if (rio_text_lable_comunity != null) rio_text_lable_comunity!!.visibility = View.GONE
                        }
                        if (response.body()!!.rif_community!!.size > 0) {
                            if (rif_lable_text_comunity != null) rif_lable_text_comunity?.setVisibility(View.VISIBLE)
                            if (rifs_recycler_view != null) rifs_recycler_view!!.visibility = View.VISIBLE
                            if (rifs_recycler_view != null) {
                                rifs_recycler_view!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                                rifs_recycler_view!!.adapter = RifsAdapter(response.body()!!.rif_community)
                            }
                        } else {
                            if (rif_lable_text_comunity != null) rif_lable_text_comunity?.setVisibility(View.GONE)
                            if (rifs_recycler_view != null) rifs_recycler_view!!.visibility = View.GONE
                        }
                        if (response.body()!!.foodie_community.size > 0) {
                            if (foodie_lable_text_community != null) foodie_lable_text_community!!.visibility = View.VISIBLE
                            if (foodie_recycler_view != null) foodie_recycler_view!!.visibility = View.VISIBLE
                            if (foodie_recycler_view != null) {
                                foodie_recycler_view!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                                foodie_recycler_view!!.adapter = FoodieAdapter(activity, response.body()!!.foodie_community!!)
                            }
                        } else {
                            if (foodie_lable_text_community != null) foodie_lable_text_community!!.visibility = View.GONE
                            if (foodie_recycler_view != null) foodie_recycler_view!!.visibility = View.GONE
                        }
                    }
                }
            }

            // requireActivity throws when the fragment is detached, so the toast is shown only
            // while isAdded is true.
            override fun onFailure(call: Call<CommunityModel?>, t: Throwable) {
                NotiUtils.stopProgress()
                if (isAdded) Toast.makeText(requireActivity(), "Restaurant list error", Toast.LENGTH_SHORT).show()
            }
        }))
    }

    /**
     * TRIGGER_SEARCH is the message id that the watcher posts and the handler matches.
     * SERVICE_TRIGGER_DELAY_IN_MS is the pause in typing, in milliseconds, before a search is
     * sent.
     */
    private val TRIGGER_SEARCH: Int = 104
    private val SERVICE_TRIGGER_DELAY_IN_MS: Int = 600

    /**
     * Sends the query as searchName and, if the field still holds that same text when the reply
     * arrives, fills each section from the first element of the response with a search-specific
     * adapter. Sections are decided only by null checks, so a non-null but empty list still shows
     * its label with an empty row.
     */
    fun getSearchData(queryData: String) {
        val `object` = JsonObject()
        `object`.addProperty("searchName", queryData)
        BaseUrl.getApiService().getCommunitySearch(`object`).enqueue((object : Callback<CommunitySearchModel?> {
            override fun onResponse(call: Call<CommunitySearchModel?>, response: Response<CommunitySearchModel?>) {
                // Drops replies that are out of date. A request for "pizz" whose reply arrives
                // after the field already reads "pizza" is ignored, and the "pizza" reply is
                // applied when it comes.
                if (response.body() != null && view != null && community_search_design_edit?.text.toString() == queryData) {
                    Log.e("search item community", response.body().toString())
                    if (chellenge_recycler != null) {
                        chellenge_recycler!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                    }
                    if (rios_recycler != null) {
                        rios_recycler!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                    }
                    if (rifs_recycler_view != null) {
                        rifs_recycler_view!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                    }
                    // This list is looked up by id from the root view on every reply rather than
                    // held in a field, so the check guards against the id being absent from the
                    // layout.
                    if (requireView().findViewById<View?>(R.id.foodie_search_community) != null) {
                        requireView().findViewById<RecyclerView>(R.id.foodie_search_community)!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                    }
                    // All four result lists are read from element 0 of the response body.
                    if (response.body()!![0].challengeList != null) {
                        if (challenge_lable_text_community != null) challenge_lable_text_community!!.visibility = View.VISIBLE
                        if (chellenge_recycler != null) chellenge_recycler!!.visibility = View.VISIBLE
                        if (chellenge_recycler != null) {
                            chellenge_recycler!!.adapter = ChallengeSearchAdapter(requireActivity(), response.body()!![0].challengeList!!)
                        }
                    } else {
                        // As in the default load, a missing challenge list makes its label
                        // INVISIBLE while the other sections use GONE.
                        if (challenge_lable_text_community != null) challenge_lable_text_community!!.visibility = View.INVISIBLE
                        if (chellenge_recycler != null) chellenge_recycler!!.visibility = View.GONE
                    }
                    if (response.body()!![0].rioList != null) {
                        if (rio_text_lable_comunity != null) rio_text_lable_comunity!!.visibility = View.VISIBLE
                        if (rios_recycler != null) rios_recycler!!.visibility = View.VISIBLE
                        if (rios_recycler != null) {
                            rios_recycler!!.adapter = RioSearchAdapter(requireActivity(), response.body()!![0].rioList!!)
                        }
                    } else {
                        if (rios_recycler != null) rios_recycler!!.visibility = View.GONE
                        if (rio_text_lable_comunity != null) rio_text_lable_comunity!!.visibility = View.GONE
                    }
                    if (response.body()!![0].rifList != null) {
                        if (rif_lable_text_comunity != null) rif_lable_text_comunity!!.visibility = View.VISIBLE
                        if (rifs_recycler_view != null) rifs_recycler_view!!.visibility = View.VISIBLE
                        if (rifs_recycler_view != null) {
                            rifs_recycler_view!!.adapter = RifSearchAdapter(response.body()!![0].rifList!!)
                        }
                    } else {
                        if (rif_lable_text_comunity != null) rif_lable_text_comunity!!.visibility = View.GONE
                        if (rifs_recycler_view != null) rifs_recycler_view!!.visibility = View.GONE
                    }
                    if (response.body()!![0].foodieList != null) {
                        if (foodie_lable_text_community != null) foodie_lable_text_community!!.visibility = View.VISIBLE
                        if (foodie_recycler_view != null) foodie_recycler_view!!.visibility = View.VISIBLE
                        if (foodie_recycler_view != null) {
                            foodie_recycler_view!!.adapter = FoodieSearchAdapter(requireActivity(), response.body()!![0].foodieList!!)
                        }
                    } else {
                        if (foodie_lable_text_community != null) foodie_lable_text_community!!.visibility = View.GONE
                        if (foodie_recycler_view != null) foodie_recycler_view!!.visibility = View.GONE
                    }
                }
            }

            // The search shows no progress dialog, so there is nothing to stop here; the toast is
            // guarded by isAdded, as in the default load.
            override fun onFailure(call: Call<CommunitySearchModel?>, t: Throwable) {
                if (isAdded) Toast.makeText(requireActivity(), " list error", Toast.LENGTH_SHORT).show()
            }
        }))
    }

    /**
     * Created in onCreateView and null before it; the text watcher dereferences it only after it
     * has been assigned.
     */
    private var searchReportsHandler: Handler? = null
    /**
     * Read both by the debounce handler and by the search reply, which compares its text with the
     * query that was sent.
     */
    var community_search_design_edit: EditText? = null
    /**
     * Called when the search box is cleared, restoring the links that viewAllInvisible hid.
     */
    fun viewALLVisible() {
        if (rio_community_view_all != null) rio_community_view_all!!.visibility = View.VISIBLE
        if (rif_comunity_view_all != null) rif_comunity_view_all!!.visibility = View.VISIBLE
        if (challenge_community_view_all != null) challenge_community_view_all!!.visibility = View.VISIBLE
        if (foodie_community_view_all != null) foodie_community_view_all!!.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps each header row's width, so the labels do not shift while
     * search results are shown.
     */
    fun viewAllInvisible() {
        if (rio_community_view_all != null) rio_community_view_all!!.visibility = View.INVISIBLE
        if (rif_comunity_view_all != null) rif_comunity_view_all!!.visibility = View.INVISIBLE
        if (challenge_community_view_all != null) challenge_community_view_all!!.visibility = View.INVISIBLE
        if (foodie_community_view_all != null) foodie_community_view_all!!.visibility = View.INVISIBLE
    }
}
