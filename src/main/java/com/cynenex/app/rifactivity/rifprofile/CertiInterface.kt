/*
 * Callbacks for reporting a request to edit or delete one certification.
 */
package com.cynenex.app.rifactivity.rifprofile

import com.cynenex.app.model.rifModel.model.RifCertification

interface CertiInterface {
    fun onEditCertificate(certificate: RifCertification)
    fun onDeleteCertificate(certificate: RifCertification)
}
