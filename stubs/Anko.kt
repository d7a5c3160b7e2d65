// Stand-in for the Anko calls that the activities make: no registry serves Anko.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.Intent

inline fun <reified T : Context> Context.startActivity() = startActivity(Intent(this, T::class.java))

/**
 * This starts a new thread per call and returns no Future, whereas Anko runs the task on a shared
 * executor.
 */
fun doAsync(task: () -> Unit) = Thread(task).start()

fun Context.alert(message: String, title: String, init: AlertBuilder.() -> Unit) =
    AlertBuilder(this).apply { setMessage(message); setTitle(title); init() }

class AlertBuilder(context: Context) : AlertDialog.Builder(context) {
    fun positiveButton(text: String, onClicked: () -> Unit) {
        setPositiveButton(text) { _, _ -> onClicked() }
    }

    fun negativeButton(text: String, onClicked: () -> Unit) {
        setNegativeButton(text) { _, _ -> onClicked() }
    }
}
