/*
 * Gson-mapped, parcelable page of emoji strings with a continuation token for the next page and an
 * optional error text; every field has a default.
 */
package com.belmerix.launcher3.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EmojiResponse(
    @SerializedName("page")
    @Expose
    val page: List<String> = ArrayList<String>(),
    @SerializedName("continuationToken")
    @Expose
    val continuationToken: String? = null,
    @SerializedName("error")
    @Expose
    val error: String? = null,
) : Parcelable
