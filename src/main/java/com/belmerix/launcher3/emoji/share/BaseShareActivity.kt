package com.belmerix.launcher3.emoji.share

import com.belmerix.launcher3.custom.BaseActivity

/** The share screens: they report their events as the app's other screens do. */
abstract class BaseShareActivity : BaseActivity()
