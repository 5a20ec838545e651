/*
 * A named ArrayList subtype for FranchiseModelItem entries, with no added members.
 */
package com.cynenex.app.model

class RifFranchiseModel : ArrayList<FranchiseModelItem>()
