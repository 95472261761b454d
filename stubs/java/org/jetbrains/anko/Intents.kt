// Stand-in for Anko commons: Context.startActivity<T>(vararg "key" to value).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    fillIntentArguments(intent, params)
    // Anko's own startActivity adds no flags; this stub adds FLAG_ACTIVITY_NEW_TASK when the
    // receiver is not an Activity.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for ((key, value) in params) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is ArrayList<*> -> when (value.firstOrNull()) {
                is Parcelable -> intent.putParcelableArrayListExtra(key, value as ArrayList<Parcelable>)
                is String -> intent.putStringArrayListExtra(key, value as ArrayList<String>)
                else -> intent.putExtra(key, value as Serializable)
            }
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
}
