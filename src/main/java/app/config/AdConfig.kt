/*
 * Library-wide signing key, and the fallback API domain used when no provider supplies one.
 */
package app.config

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdConfig {
    const val SIGN_KEY = "YOUR_SIGN_KEY"
    const val DEFAULT_DOMAIN = "https://api.example"
}
