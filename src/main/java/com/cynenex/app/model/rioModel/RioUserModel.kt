/*
 * A plain ArrayList of RioUserModelItem entries, adding no behaviour.
 */
package com.cynenex.app.model.rioModel

class RioUserModel : ArrayList<RioUserModelItem>()
