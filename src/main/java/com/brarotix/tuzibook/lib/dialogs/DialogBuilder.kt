package com.brarotix.tuzibook.lib.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogBuilder(val ctx: Context) {
    val builder = AlertDialog.Builder(ctx)

    fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }

    fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

    fun setPositiveButton(textRes: Int, onClick: ((DialogInterface) -> Unit)? = null) =
        apply { builder.setPositiveButton(textRes) { d, _ -> onClick?.invoke(d) } }

    fun setNegativeButton(textRes: Int, onClick: ((DialogInterface) -> Unit)? = null) =
        apply { builder.setNegativeButton(textRes) { d, _ -> onClick?.invoke(d) } }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(title: CharSequence?, message: CharSequence?, init: ((DialogBuilder) -> Unit)? = null): DialogBuilder =
    DialogBuilder(this).setTitle(title).setMessage(message).also { init?.invoke(it) }

fun Context.alert(titleRes: Int, messageRes: Int? = null, init: ((DialogBuilder) -> Unit)? = null): DialogBuilder =
    alert(getString(titleRes), messageRes?.let { getString(it) }, init)
