/*
 * OkHttp interceptor that rebuilds each outgoing request's URL with an extra `uc` query parameter,
 * then passes it down the chain.
 */
package app.core

import android.content.Context
import com.belmerix.utilities.reporting.FirebaseRequests
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor which appends the user class as the `uc` query parameter to every request.
 */
class UserClassInterceptor(
    private val userClass: String
) : Interceptor {

    /**
     * Read once here: when no "UserClass" is stored, the current date is formatted and kept for
     * this interceptor's lifetime.
     */
    constructor(context: Context) : this(
        userClass = Analytics.getInstance(context)
            .getString("UserClass") ?: FirebaseRequests.DATE_FORMAT.format(Date())
    )

    /**
     * `addQueryParameter` appends, so a URL that already has `uc` ends up with two of them.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .url(
                    chain.request()
                        .url()
                        .newBuilder()
                        .addQueryParameter("uc", userClass)
                        .build()
                )
                .build()
        )
    }
}
