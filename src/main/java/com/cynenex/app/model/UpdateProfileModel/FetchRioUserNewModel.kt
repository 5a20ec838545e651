/*
 * Subclasses ArrayList of FetchRioUserNewModelItem with an empty body, adding nothing to list
 * behaviour.
 */
package com.cynenex.app.model.UpdateProfileModel

class FetchRioUserNewModel : ArrayList<FetchRioUserNewModelItem>() {

}
