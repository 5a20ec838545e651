/*
 * Single callback that passes a job id, a job name and the boolean boole together.
 */
package com.cynenex.app.rifactivity.rifprofile.interface_

interface ClickOnAddServiceInterest {
    fun onAddServiceInterest(jobId: Int, jobName: String,boole:Boolean)
}
