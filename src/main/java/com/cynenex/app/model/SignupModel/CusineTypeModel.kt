/*
 * A mutable ArrayList of cuisine items, with size and removeAt only delegating to the superclass.
 */
package com.cynenex.app.model.SignupModel

class CusineTypeModel : ArrayList<CusineTypeModelItem>(){
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): CusineTypeModelItem {
        return super.removeAt(index)
    }

    /**
     * Returns the removed item, and throws IndexOutOfBoundsException if i is outside 0 until size.
     */
    fun remove_2(i: Int):CusineTypeModelItem{
        return removeAt(i)

    }
    }
