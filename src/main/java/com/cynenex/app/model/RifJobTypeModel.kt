/*
 * A named ArrayList subtype holding RifJobTypeModelItem entries, with no extra behavior.
 */
package com.cynenex.app.model

class RifJobTypeModel : ArrayList<RifJobTypeModelItem>()
