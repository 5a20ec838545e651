/*
 * A plain ArrayList of RioCommunityModelItem with no added members.
 */
package com.cynenex.app.model.rioModel

class RioCommunityModel : ArrayList<RioCommunityModelItem>()
