package com.cynenex.app.map

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Callback of [PredictionResultAdapter]: implemented by the map screens, told which place
 * prediction the user tapped.
 */
interface MapInterFace {
    fun updateAutoCompletePrediction(autocompletePrediction: AutocompletePrediction)
}
