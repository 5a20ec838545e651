/*
 * Mutable list of watchlistmodelItem entries that inherits all of its behaviour from ArrayList.
 */
package com.cynenex.app.model.rifModel.pojo.watchlistmodel

class watchlistmodel : ArrayList<watchlistmodelItem>()
