/*
 * Contract for supplying an integer size and receiving width and height changes.
 */
package app.ui.tab

interface SizeListener{
    fun getSize():Int
    fun onChanged(w:Int,h:Int)
}
