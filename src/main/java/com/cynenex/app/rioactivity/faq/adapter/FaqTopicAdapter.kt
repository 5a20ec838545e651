/*
 * Shows each SubTitle as a heading with its own nested vertical list of questions beneath it. Each
 * bind sets the heading text and builds that row's inner list from the SubTitle's questionList, so
 * the questions stay grouped under their heading.
 */
package com.cynenex.app.rioactivity.faq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.model.SubTitle

class FaqTopicAdapter(val mCon: Context?, var list: List<SubTitle>) :
    RecyclerView.Adapter<FaqTopicAdapter.ViewHolder>() {
    var isvisible = false

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.faq_topic_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tv =
            holder.itemView.findViewById<TextView>(R.id.faq_sub_title_adapter_text)

        tv.text = list[position].subTitle

        var rv =
            holder.itemView.findViewById<RecyclerView>(R.id.list_of_questions_recyler)
        // A new layout manager and a new QuestionListAdapter are attached on every bind, so a
        // recycled row always shows the questions of the SubTitle now at this position.
        rv.layoutManager = LinearLayoutManager(mCon, RecyclerView.VERTICAL, false)
        rv.adapter = QuestionListAdapter(mCon, list[position].questionList)

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
