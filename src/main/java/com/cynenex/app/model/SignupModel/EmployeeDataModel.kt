/*
 * A mutable ArrayList of employee items, whose overrides only call the superclass.
 */
package com.cynenex.app.model.SignupModel

class EmployeeDataModel: ArrayList<EmployeeDataModelItem>(){
    override val size: Int
        get() = super.size



    override fun removeAt(index: Int): EmployeeDataModelItem {
        return super.removeAt(index)
    }
    /**
     * Returns the removed element, and an out-of-range i throws IndexOutOfBoundsException.
     */
    fun remove_2(i: Int):EmployeeDataModelItem{
        return removeAt(i)

    }

}
