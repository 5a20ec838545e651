/*
 * A named ArrayList subtype for CusineTypeModelItem entries, with no added members.
 */
package com.cynenex.app.model

class RifCusineTypeModel : ArrayList<CusineTypeModelItem>()
