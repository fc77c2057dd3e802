/*
 * Holds one offer that Gson fills from the JSON keys named in the annotations, and flattens it
 * into a Parcel that AtaOfferParcelCreator reads back. The write order must match the creator's
 * read order field for field, and the nullable list and object each get a 1 or 0 presence flag
 * first.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AtaOffer(
    @SerializedName("id") @Expose val id: Int,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("title") @Expose val title: String,
    @SerializedName("description") @Expose val description: String?,
    @SerializedName("entities") @Expose val entities: List<Entity>?,
    @SerializedName("featuredImage") @Expose val featuredImage: String?,
    @SerializedName("metaData") @Expose val metaData: MetaData?
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(description)
        // A list of two entities writes 1, then 2, then both entity records, while a null list
        // writes only 0.
        if (entities != null) {
            dest.writeInt(1)
            dest.writeInt(entities.size)
            entities.forEach { entity ->
                entity.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(featuredImage)
        if (metaData != null) {
            dest.writeInt(1)
            metaData.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<AtaOffer> = AtaOfferParcelCreator()
    }
}
