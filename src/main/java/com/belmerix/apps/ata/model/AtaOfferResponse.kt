/*
 * Pairs an offer with a result id and a validity value, both parsed by Gson, and parcels the three
 * together for its creator to read back.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AtaOfferResponse(
    @SerializedName("resultId") @Expose val resultId: String,
    @SerializedName("validFor") @Expose val validFor: Int,
    @SerializedName("content") @Expose val content: AtaOffer
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultId)
        dest.writeInt(validFor)
        // The offer goes inline with no presence flag because content is non-null, so its fields
        // follow validFor directly.
        content.writeToParcel(dest, 0)
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<AtaOfferResponse> = AtaOfferResponseParcelCreator()
    }
}
