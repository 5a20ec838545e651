/*
 * Named list type, so a top-level JSON array maps directly to plugincheckresponseItem entries.
 */
package com.cynenex.app.modal

class plugincheckresponse : ArrayList<plugincheckresponseItem>()
