/*
 * A mutable list of PoolPickerModelItem entries, with a helper that removes an entry by index.
 */
package com.cynenex.app.model.pickingModel

class PoolPickerModel : ArrayList<PoolPickerModelItem>(){
    /**
     * The JvmName keeps this index-based remove from clashing on the JVM with the list's inherited
     * remove methods; it returns the removed item.
     */
    @JvmName("removeIndex") fun remove(i:Int):PoolPickerModelItem{
        return removeAt(i)
    }
}
