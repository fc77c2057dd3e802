/*
 * A Retrofit interface with one suspending GET of cpa/offers that returns the offer list.
 */
package com.belmerix.apps.cpa

import com.belmerix.apps.cpa.model.CpaOffer
import retrofit2.http.GET

/** The app offers server. */
interface CpaManager {

    @GET("cpa/offers")
    suspend fun getCpaOffers(): List<CpaOffer>
}
