/*
 * Typed list of service-interest items that adds nothing beyond ArrayList behaviour.
 */
package com.cynenex.app.model

class MyRIfServiceInterestModel : ArrayList<MyRIfServiceInterestModelItem>()
