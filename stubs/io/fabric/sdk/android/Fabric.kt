// Stand-in for Fabric (not served here): it holds the kits it is started with and sends nothing.
package io.fabric.sdk.android

import android.content.Context

class Fabric private constructor(val context: Context, val kits: List<Any>) {

    companion object {
        fun with(context: Context, vararg kits: Any) = Fabric(context, kits.toList())
    }
}
