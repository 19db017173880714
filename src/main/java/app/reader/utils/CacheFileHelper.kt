/*
 * Builds nested paths, skipping empty names: getFile(root, "a", "", "b") gives root/a/b.
 */
package app.reader.utils

import java.io.File

object CacheFileHelper {
    /** root/subDirs..., empty parts skipped. */
    fun getFile(root: File, vararg subDirs: String): File =
        subDirs.filter { it.isNotEmpty() }.fold(root) { dir, name -> File(dir, name) }
}
