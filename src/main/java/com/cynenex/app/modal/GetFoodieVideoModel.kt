/*
 * A concrete ArrayList subclass whose element type is fixed as GetFoodieVideoModelItem.
 */
package com.cynenex.app.modal

class GetFoodieVideoModel : ArrayList<GetFoodieVideoModelItem>()
