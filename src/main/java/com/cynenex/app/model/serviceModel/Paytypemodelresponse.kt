/*
 * Names an ArrayList of PaytypemodelresponseItem as its own class, adding no members.
 */
package com.cynenex.app.model.serviceModel

class Paytypemodelresponse : java.util.ArrayList<PaytypemodelresponseItem>()
