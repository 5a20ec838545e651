/*
 * Holds a mutable login endpoint URL for password sign-in requests.
 */
package com.cynenex.app

object URL {

    var login = "https://identitytoolkit.googleapis.com/v1/accounts:signInWithPassword?key=YOUR_API_KEY"

}
