package com.cynenex.app.rioactivity.rioprofile.interfaces

/**
 * Callback reporting a service name with a Boolean status, shift rate, hour rate, associate id and
 * job name.
 */
interface ClickOnAddServiceName {
    fun onClickServiceName(
        status: Boolean,
        text: String,
        shiftRate: String,
        hourRate: String,
        rifAssosiateID: String,
        jobName: String
    )
}
