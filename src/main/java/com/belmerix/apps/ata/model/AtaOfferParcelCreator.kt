/*
 * Rebuilds an AtaOffer from a Parcel by reading its fields in exactly the order
 * AtaOffer.writeToParcel wrote them.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable

class AtaOfferParcelCreator : Parcelable.Creator<AtaOffer> {
    override fun createFromParcel(source: Parcel): AtaOffer {
        // Name and title must be non-null, because a null string read for either throws
        // NullPointerException at the !! assertion.
        return AtaOffer(
            id = source.readInt(),
            name = source.readString()!!,
            title = source.readString()!!,
            description = source.readString(),
            entities = if (source.readInt() != 0) {
                // After a nonzero presence flag, this reads the count and then decodes that many
                // entities in sequence.
                val size = source.readInt()
                val entities = ArrayList<Entity>(size)
                repeat(size) {
                    entities.add(Entity.CREATOR.createFromParcel(source))
                }
                entities
            } else null,
            featuredImage = source.readString(),
            metaData = if (source.readInt() != 0) MetaData.CREATOR.createFromParcel(source) else null
        )
    }

    override fun newArray(size: Int): Array<AtaOffer?> {
        return arrayOfNulls(size)
    }
}
