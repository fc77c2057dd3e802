/*
 * Describes one game entry that Gson fills from JSON and that is passed between Android components
 * as a Parcelable. SerializedName maps JSON keys to properties, for example min_android_version to
 * minAndroidVersion. @Expose only matters with a Gson built with
 * excludeFieldsWithoutExposeAnnotation. writeToParcel and the private constructor move all 23
 * properties in the same fixed order. Booleans travel as ints, the two Number fields travel as
 * serialized objects, and categories travels as a string list.
 */
package com.belmerix.launcher3.gamepix

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * leaving the defaults in place for keys missing from the JSON.
 */
data class GamePixGame(
        @Expose
        @SerializedName("id"           )
        var id             : String?    = null,
        @Expose
        @SerializedName("title"        )
        var title          : String?    = null,
        @Expose
        @SerializedName("creation"     )
        var creation       : String?    = null,
        @Expose
        @SerializedName("featured"     )
        var featured       : Boolean    = false,
        @Expose
        @SerializedName("height"       )
        var height         : Int        = 0,
        @Expose
        @SerializedName("width"        )
        var width          : Int        = 0,
        @Expose
        @SerializedName("orientation"  )
        var orientation    : String?    = null,
        @Expose
        @SerializedName("responsive"   )
        var responsive     : Boolean    = false,
        @Expose
        @SerializedName("author"       )
        var author         : String?    = null,
        @Expose
        @SerializedName("rkScore"      )
        var rkScore        : Number?    = null,
        @Expose
        @SerializedName("rks"          )
        var rks            : Number?    = null,
        @Expose
        @SerializedName("thumbnailUrl" )
        var thumbnailUrl   : String?    = null,
        @Expose
        @SerializedName("thumbnailUrl100")
        var thumbnailUrl100: String?    = null,
        @Expose
        @SerializedName("url"          )
        var url            : String?    = null,
        @Expose
        @SerializedName("touch"        )
        var touch          : Boolean    = false,
        @Expose
        @SerializedName("hwcontrols"   )
        var hwcontrols     : Boolean    = false,
        @Expose
        @SerializedName("lastUpdate"   )
        var lastUpdate     : String?    = null,
        @Expose
        @SerializedName("description"  )
        var description    : String?    = null,
        @Expose
        @SerializedName("category"     )
        var category       : String?    = null,
        @Expose
        @SerializedName("categories"   )
        var categories     : List<String> = mutableListOf(),
        @Expose
        @SerializedName("size"         )
        var size           : Double     = 0.0,
        @Expose
        @SerializedName("min_android_version")
        var minAndroidVersion : Double     = 0.0,
        @Expose
        @SerializedName("approval_date")
        var approvalDate   : String?        = null
):Parcelable{

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(creation)
            // Each boolean is written as 1 or 0 and read back as "!= 0", so true becomes 1 and
            // returns as true.
            writeInt(if(featured) 1 else 0)
            writeInt(height)
            writeInt(width)
            writeString(orientation)
            writeInt(if(responsive) 1 else 0)
            writeString(author)
            // Number implements Serializable, so whatever concrete subclass was parsed (an Integer
            // or a Double, say) is written with its class and read back as that type. A null value
            // round-trips as null.
            writeSerializable(rkScore)
            writeSerializable(rks)
            writeString(thumbnailUrl)
            writeString(thumbnailUrl100)
            writeString(url)
            writeInt(if(touch) 1 else 0)
            writeInt(if(hwcontrols) 1 else 0)
            writeString(lastUpdate)
            writeString(description)
            writeString(category)
            // categories is non-null, so createStringArrayList returns a list and the !! on the
            // read side holds; an empty list comes back empty.
            writeStringList(categories)
            writeDouble(size)
            writeDouble(minAndroidVersion)
            writeString(approvalDate)
        }
    }

    // Reads values in exactly the write order and passes them positionally, so the primary
    // constructor's parameter order must match writeToParcel too. Inserting a field in one place
    // but not the other shifts every later value.
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readSerializable() as Number?,
            parcel.readSerializable() as Number?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString())

    companion object {
        // @JvmField makes CREATOR a static field, which the Parcelable machinery needs in order to
        // find it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<GamePixGame> {
            override fun createFromParcel(parcel: Parcel): GamePixGame {
                return GamePixGame(parcel)
            }

            // Returns an array of nulls of the requested size, which Parcel fills when reading
            // arrays of this type.
            override fun newArray(size: Int): Array<GamePixGame?> {
                return arrayOfNulls(size)
            }
        }
    }


}
