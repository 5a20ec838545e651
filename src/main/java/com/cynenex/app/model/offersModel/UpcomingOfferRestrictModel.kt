/*
 * A list of offer restriction setting items that adds no members of its own.
 */
package com.cynenex.app.model.offersModel

import java.util.ArrayList

class UpcomingOfferRestrictModel : ArrayList<UpcomingOfferRestrictModelItem>()
