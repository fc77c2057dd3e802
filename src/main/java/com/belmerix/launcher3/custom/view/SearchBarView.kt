package com.belmerix.launcher3.custom.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The search bar at the top of a feed: it only shows the hint; a tap opens the search screen. */
class SearchBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
