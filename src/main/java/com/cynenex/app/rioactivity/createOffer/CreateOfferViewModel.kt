/*
 * An empty view model for this screen that holds no state or logic.
 */
package com.cynenex.app.rioactivity.createOffer

import androidx.lifecycle.ViewModel

class CreateOfferViewModel : ViewModel() {}
