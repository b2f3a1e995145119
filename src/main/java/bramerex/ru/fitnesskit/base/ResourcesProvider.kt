/*
 * Gives code without a Context formatted string resources through the Context it is built with.
 */
package bramerex.ru.fitnesskit.base

import android.content.Context

interface ResourcesProvider {
    fun getString(resId: Int, vararg args: Any): String
}

class ResourcesProviderImpl(private val context: Context) : ResourcesProvider {
    override fun getString(resId: Int, vararg args: Any): String = context.getString(resId, *args)
}
