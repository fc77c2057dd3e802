/*
 * Reads resultId, then validFor, then the inline offer, in the same order
 * AtaOfferResponse.writeToParcel wrote them.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable

class AtaOfferResponseParcelCreator : Parcelable.Creator<AtaOfferResponse> {
    override fun createFromParcel(source: Parcel): AtaOfferResponse {
        // A null resultId in the parcel throws NullPointerException here.
        return AtaOfferResponse(
            resultId = source.readString()!!,
            validFor = source.readInt(),
            content = AtaOffer.CREATOR.createFromParcel(source)!!
        )
    }

    override fun newArray(size: Int): Array<AtaOfferResponse?> {
        return arrayOfNulls(size)
    }
}
