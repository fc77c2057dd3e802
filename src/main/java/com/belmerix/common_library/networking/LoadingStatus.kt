package com.belmerix.common_library.networking

/** The state of a load that a screen shows. */
sealed class LoadingStatus<T> {
    class Loading<T> : LoadingStatus<T>()
    data class Complete<T>(val data: T) : LoadingStatus<T>()
}
