/*
 * Gives a named ArrayList of FetchRioProfileModelItem entries, inheriting all list behaviour
 * unchanged.
 */
package com.cynenex.app.model.UpdateProfileModel

class FetchRioProfileModel : ArrayList<FetchRioProfileModelItem>()
