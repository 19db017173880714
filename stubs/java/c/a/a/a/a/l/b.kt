// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): section entity (header or item row),
// under the obfuscated name its callers use.
package c.a.a.a.a.l

interface b {
    val isHeader: Boolean
    val itemType: Int
}
