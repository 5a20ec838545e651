/*
 * Typed list of RioServiceAvailabilityModelItem, usable wherever an ArrayList is expected.
 */
package com.cynenex.app.model.mainModel

class RioServiceAvailabilityModel : ArrayList<RioServiceAvailabilityModelItem>()
