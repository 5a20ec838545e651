/*
 * A named ArrayList subtype of RifLoginModelItem, with no added members or behavior.
 */
package com.cynenex.app.model

class RifLoginModel : ArrayList<RifLoginModelItem>()
