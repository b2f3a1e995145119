/*
 * The Kotlin defaults on showDialog help Kotlin callers only. Java callers must pass all five
 * arguments, and Java implementers such as BaseFragment override the full signature.
 */
package bramerex.ru.fitnesskit.base

import android.content.DialogInterface

/** What every screen of the slice offers its presenter. */
interface BaseView {
    fun showProgressBar()
    fun hideProgressBar()
    fun showCommonErrorMessage()
    fun showToast(message: String)
    fun openUrlExternal(url: String)
    fun showDialog(
        title: String = "",
        message: String,
        positive: String = "",
        negative: String = "",
        listener: DialogInterface.OnClickListener? = null
    )
}
