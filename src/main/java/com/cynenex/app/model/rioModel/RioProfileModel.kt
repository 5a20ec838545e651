/*
 * A plain ArrayList of RioProfileModelItem entries, adding no behaviour.
 */
package com.cynenex.app.model.rioModel

class RioProfileModel : ArrayList<RioProfileModelItem>()
