/*
 * A concrete ArrayList subclass whose element type is fixed as GetRifMyInformationModelItem.
 */
package com.cynenex.app.modal

class GetRifMyInformationModel : ArrayList<GetRifMyInformationModelItem>()
