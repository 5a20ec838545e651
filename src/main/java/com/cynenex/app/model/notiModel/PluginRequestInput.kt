/*
 * Serializable request body for a pool request: init writes the constructor arguments into the
 * nested status, rif, rio and creator objects, while requestedBy keeps RIO and created_dttm stays
 * empty.
 */
package com.cynenex.app.model.notiModel

import java.io.Serializable

class PluginRequestInput(lookupValue: String, rifId: String, rioId: String, user_Id: String) :
    Serializable {

    var poolId: Int = 0
    var t0040UserCreatedBy: T0040UserCreatedBy = T0040UserCreatedBy()
    var t0001PoolStatusObj: T0001PoolStatusObj = T0001PoolStatusObj()
    var t0041RifObj: T0041RifObj = T0041RifObj()
    var requestedBy: String = "RIO"
    var created_dttm: String = ""
    var t0100RioObj: T0100RioObj = T0100RioObj()


    /**
     * Each inner class keeps a reference to its outer instance, so serializing one also serializes
     * the enclosing request.
     */
    inner class T0040UserCreatedBy : Serializable {
        var user_Id: String = "1"
    }

    inner class T0001PoolStatusObj : Serializable {
        var lookupCode: String = "POOL_STATUS"
        var lookupValue: String = "APPROVED"
    }

    inner class T0041RifObj : Serializable {
        var rifId: String = "0"
    }

    inner class T0100RioObj : Serializable {
        var rioId: String = "0"
    }

    /**
     * Runs after the property initializers above it, so the nested objects already exist when
     * their defaults are overwritten.
     */
    init {
        t0001PoolStatusObj.lookupValue = lookupValue
        t0041RifObj.rifId = rifId
        t0100RioObj.rioId = rioId
        t0040UserCreatedBy.user_Id = user_Id
    }
}
