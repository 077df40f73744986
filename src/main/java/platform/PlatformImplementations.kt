/*
 * Base for platform-specific behaviour. It provides a default Random, an abstract clock, and
 * attachment of suppressed exceptions through a Throwable method found by reflection.
 */
package platform

import java.lang.reflect.Method
import kotlin.random.Random

public abstract class PlatformImplementations {
    public open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        // When the method was not found, this call does nothing.
        SuppressedMethods.addSuppressedMethod?.let { it(cause, exception) }
    }

    public open fun createRandom(): Random = Random.Default

    @kotlin.time.ExperimentalTime
    public abstract fun timeSource(): kotlin.time.Clock

    private object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "getSuppressed"
        }
    }
}
