/*
 * A concrete ArrayList subclass whose element type is fixed as GetRifWorkExperinceModelItem.
 */
package com.cynenex.app.modal

class GetRifWorkExperinceModel : ArrayList<GetRifWorkExperinceModelItem>()
