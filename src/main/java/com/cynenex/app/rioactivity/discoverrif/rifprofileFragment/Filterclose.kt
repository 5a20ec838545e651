/*
 * Declares an empty interface with no members for implementers.
 */
package com.cynenex.app.rioactivity.discoverrif.rifprofileFragment

interface Filterclose
