/*
 * Builds Handlers whose messages are marked asynchronous, so synchronization barriers on the
 * looper do not hold them back. createHandler uses the public createAsync on API 28 and later. On
 * older versions it looks up the hidden three-argument constructor through reflection.
 */
package dev.melnotra.internal

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerCompat {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching {
            createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )

            // createAsync is static, so invoke gets null as its receiver.
            return method.invoke(null, looper) as Handler
        }

        val ctor =
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (_: NoSuchMethodException) {
                // Without that constructor this falls back to an ordinary Handler, whose messages
                // are synchronous.
                return Handler(looper)
            }

        return ctor.newInstance(
            looper,
            null,
            true
        )
    }
}
