/*
 * A mutable list of RIFCommunityModelItem that adds nothing to ArrayList's behaviour.
 */
package com.cynenex.app.model.rioModel

import java.util.ArrayList

class RIFCommunityModel : ArrayList<RIFCommunityModelItem>()
