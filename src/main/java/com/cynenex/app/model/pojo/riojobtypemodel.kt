/*
 * Declares a named subclass of ArrayList whose elements are fixed to riojobtypemodelItem; the list
 * stays mutable.
 */
package com.cynenex.app.model.pojo

import java.util.ArrayList

class riojobtypemodel : ArrayList<riojobtypemodelItem>()
