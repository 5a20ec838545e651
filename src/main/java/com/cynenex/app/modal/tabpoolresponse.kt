/*
 * Named list subclass, so an array of tabpoolresponseItem entries can deserialize into one
 * concrete type.
 */
package com.cynenex.app.modal

class tabpoolresponse : ArrayList<tabpoolresponseItem>()
