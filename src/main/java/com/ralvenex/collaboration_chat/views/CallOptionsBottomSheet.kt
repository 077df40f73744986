/*
 * Fills itself from two sources that may come in either order: the view inflated in onCreateView,
 * and the title and numbers set by showForNumber or by showForUser after a network lookup. Each
 * source calls render(), which does nothing until both exist, so whichever comes last draws the
 * list. A failed lookup dismisses the sheet while allowing state loss, because the callback can
 * arrive after the fragment's state was saved.
 */
package com.ralvenex.collaboration_chat.views

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import app.sync.RetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvenex.collaboration_chat.utils.VoiceSearchUtils
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import logging.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the numbers a contact can be called on; a tap dials the number with the call settings
 * of the identity provider. show() it first, then give it a user or a number.
 */
class CallOptionsBottomSheet : BottomSheetDialogFragment() {
    private var activity: Activity? = null
    private var title: String? = null
    private var numbers: List<String>? = null
    private var view: View? = null

    /** Looks up the user's voice numbers by id. With a null activity nothing happens. */
    fun showForUser(userId: Int, activity: Activity?) {
        // Stores the activity, or returns at once when it is null. The activity is used later for
        // strings and for dialing.
        this.activity = activity ?: return
        RetrofitClient.getSecondaryInstance(activity).api.getStaffSearch(
            UiUtils.buildUserOrRoleSearch(listOf(userId), emptyList(), 0)
        ).enqueue(object : Callback<StaffSearchResult> {
            override fun onResponse(call: Call<StaffSearchResult>, response: Response<StaffSearchResult>) {
                // Takes the first user of the search. A null body, an empty list or a missing user
                // all lead to the error branch.
                val user = response.body()?.users?.firstOrNull()?.user
                if (response.code() != 200 || user == null) {
                    AppLogger.error("Call options user lookup failed with response code ${response.code()}")
                    dismissAllowingStateLoss()
                    return
                }
                // Voice numbers without a number are dropped. When none remain, the title becomes
                // the no-voice-numbers text and the list shows no rows.
                val found = user.voiceNumbers.mapNotNull { it.number }
                title = if (found.isEmpty()) activity.getString(StringResources.no_voice_numbers, user.firstName, user.lastName)
                else "${user.firstName} ${user.lastName}"
                numbers = found
                render()
            }

            override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) {
                AppLogger.error("Call options user lookup failed with message ${t.message}")
                dismissAllowingStateLoss()
            }
        })
    }

    /** Offers the one given number. */
    fun showForNumber(number: String, activity: Activity?) {
        this.activity = activity ?: return
        title = activity.getString(StringResources.call)
        numbers = listOf(number)
        render()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This layout holds the progress bar, the title and the recycler view that render() looks
        // up.
        view = inflater.inflate(LayoutIds.contacts_call_or_message_dialog, container, false)
        render()
        return view!!
    }

    /** Shows the numbers once both the view and the numbers are there; until then the progress. */
    private fun render() {
        val root = view ?: return
        val list = numbers ?: return
        root.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        root.findViewById<TextView>(ViewIds.contacts_dialog_title_text_view).text = title
        val recyclerView = root.findViewById<RecyclerView>(ViewIds.voice_numbers_recycler_view)
        // The layout manager and the adapter are set anew on each render, so a repeated call
        // replaces the list.
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = list[position]
                // The !! holds because both show methods return before setting numbers when the
                // activity is null, so a list never exists without an activity.
                holder.itemView.setOnClickListener { VoiceSearchUtils.dialPhoneNumber(activity!!, list[position], this@CallOptionsBottomSheet) }
            }

            override fun getItemCount() = list.size
        }
    }
}
