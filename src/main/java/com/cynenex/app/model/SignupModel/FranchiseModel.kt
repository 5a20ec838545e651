/*
 * A plain ArrayList of FranchiseModelItem that adds no members, so it can be used anywhere such a
 * list is expected.
 */
package com.cynenex.app.model.SignupModel

import java.util.ArrayList

class FranchiseModel : ArrayList<FranchiseModelItem>()
