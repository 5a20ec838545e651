/*
 * Typed list of notification items; every override forwards to ArrayList unchanged, so it behaves
 * like a plain ArrayList<NotificationMainModelItem>.
 */
package com.cynenex.app.model.notiModel

class NotificationMainModel : ArrayList<NotificationMainModelItem>(){
    override val size: Int
        get() = super.size

    override fun contains(element: NotificationMainModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NotificationMainModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NotificationMainModelItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Matching here relies on how NotificationMainModelItem defines equals.
     */
    override fun remove(element: NotificationMainModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): NotificationMainModelItem {
        return super.removeAt(index)
    }
}
