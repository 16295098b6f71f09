/*
 * Looks up string resources by id through the given context.
 */
package resources

import android.content.Context

class ResourceRepository(private val context: Context) {
    fun getString(id: Int): String = context.resources.getString(id)
}
