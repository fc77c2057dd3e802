package com.belmerix.common_library.networking

import retrofit2.Response

/** The outcome of one API call. */
sealed class ApiResponse<out T> {
    data class Success<T>(val data: T) : ApiResponse<T>()
    data class Exception(val exception: Throwable) : ApiResponse<Nothing>()
    data class Failure(val code: Int, val message: String?) : ApiResponse<Nothing>()
}

/** Runs the call: a body on success, the HTTP failure, or what was thrown. */
suspend fun <T> safeCall(call: suspend () -> Response<T>): ApiResponse<T> = try {
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        ApiResponse.Success(body)
    } else {
        ApiResponse.Failure(response.code(), response.message())
    }
} catch (e: kotlin.Exception) {
    ApiResponse.Exception(e)
}
