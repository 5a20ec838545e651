package com.cynenex.app.map

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * The list of place predictions under the map screens' search box. A tapped row is handed to
 * [mapInterFace]; the screen then fetches the place and clears the list.
 */
class PredictionResultAdapter(private val mapInterFace: MapInterFace) :
    RecyclerView.Adapter<PredictionResultAdapter.PredictionViewHolder>() {

    private val predictions = ArrayList<AutocompletePrediction>()

    fun setPredictions(list: List<AutocompletePrediction>) {
        predictions.clear()
        predictions.addAll(list)
        notifyDataSetChanged()
    }

    fun clearAllPrediction() {
        predictions.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.prediction_result_row_items, parent, false)
        return PredictionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        val prediction = predictions[position]
        // The words matching the typed query are shown in bold.
        holder.primaryText.text = prediction.getPrimaryText(StyleSpan(Typeface.BOLD))
        holder.secondaryText.text = prediction.getSecondaryText(null)
        holder.itemView.setOnClickListener { mapInterFace.updateAutoCompletePrediction(prediction) }
    }

    override fun getItemCount(): Int = predictions.size

    class PredictionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val primaryText: TextView = itemView.findViewById(R.id.prediction_primary_text)
        val secondaryText: TextView = itemView.findViewById(R.id.prediction_secondary_text)
    }
}
