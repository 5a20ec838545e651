/*
 * Shows one expandable row per Question, with its question text, its answer and a thumbnail.
 * Tapping a row toggles the answer and thumbnail between shown and gone and turns the arrow to
 * match. The only record of whether a row is expanded is its views' visibility, not the Question
 * data.
 */
package com.cynenex.app.rioactivity.faq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cynenex.app.R
import com.cynenex.app.model.Question

class QuestionListAdapter(val mCon: Context?, var generalquestarray: List<Question>) :
    RecyclerView.Adapter<QuestionListAdapter.ViewHolder>() {
    /**
     * Each view is looked up once, when the holder is created, so binding and tap handling reuse
     * these references instead of searching the view tree again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var arrow: ImageView = itemView.findViewById(R.id.imageView143)
        var question: TextView = itemView.findViewById(R.id.textView351)
        var answer: TextView = itemView.findViewById(R.id.answertv)
        var itemlayout: ConstraintLayout = itemView.findViewById(R.id.itemlayout)
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnai)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.generalquestitem, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val curruntitem = generalquestarray[position]
        holder.question.text = curruntitem.question

        // An answer that is null or an empty string falls back to the placeholder, so an answer of
        // "" displays "N/A".
        if(curruntitem.answer!=null&&curruntitem.answer!=""){
            holder.answer.text = curruntitem.answer

        }else
        {

            holder.answer.text="N/A"

        }

        holder.itemlayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This row's answer visibility decides whether this tap expands or collapses. Expanding turns the
                // arrow 90 degrees and shows the answer and thumbnail, and collapsing undoes both.
                if (holder.answer.visibility != View.VISIBLE) {

                    // rotation() sets an absolute angle rather than adding to the current one, so
                    // repeated taps alternate between 90 and 0 instead of turning further each
                    // time.
                    holder.arrow.animate().rotation(90f).duration = 2
                    holder.answer.visibility = View.VISIBLE
                    holder.thumbnail.visibility = View.VISIBLE

                } else {

                    holder.arrow.animate().rotation(0f).duration = 2
                    // GONE removes the answer and thumbnail from the layout entirely, so the row
                    // shrinks back to showing only the question and arrow.
                    holder.answer.visibility = View.GONE
                    holder.thumbnail.visibility = View.GONE
                }

            }

        })

    }

    override fun getItemCount(): Int {
        return generalquestarray.size
    }
}
