/*
 * Typed list of time-slot lookup items that adds nothing beyond ArrayList behaviour.
 */
package com.cynenex.app.model

class GetRifTimeSloteModel : ArrayList<GetRifTimeSloteModelItem>()
