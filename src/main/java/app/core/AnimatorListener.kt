package app.core

import android.animation.AnimatorListenerAdapter

/** An animator listener whose callbacks do nothing until overridden. */
abstract class AnimatorListener : AnimatorListenerAdapter()
