/*
 * Represents a profile response as a plain ArrayList of GetRioUserMyProfileModelItem entries.
 */
package com.cynenex.app.modal

class GetRioUserMyProfileModel : ArrayList<GetRioUserMyProfileModelItem>()
