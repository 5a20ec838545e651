package com.cynenex.app.model.pojo

//class for parent rio id
data class ParentRioId(
    val rioId: Int
)
