package com.cynenex.app.model.UpdateProfileModel

data class RioDeleteIDrinkMenuPdfModel(
    val ResponseMessage: String)
