/*
 * Looks up a string resource and fills its format arguments through the application context.
 */
package textutil

import com.alnelin.superstrong.base.application

fun text(resId: Int, vararg args: Any): String = application().getString(resId, *args)
