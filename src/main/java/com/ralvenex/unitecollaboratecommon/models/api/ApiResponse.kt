/*
 * Wraps network outcomes in one sealed result type. The factories turn a thrown error, or a
 * Retrofit Response, into an empty, success or error result, and always fill in a message.
 */
package com.ralvenex.unitecollaboratecommon.models.api

import retrofit2.Response

/**
 * Common class used by API responses.
 * @param T the type of the response object
 */
sealed class ApiResponse<T> {
    companion object {
        private const val UNKNOWN_ERROR = "Unknown error"
        /**
         * HTTP 204 No Content.
         */
        private const val RESPONSE_CODE_EMPTY = 204


        @JvmStatic
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(
                errorMessage = error.message ?: UNKNOWN_ERROR
            )
        }

        @JvmStatic
        fun <T> create(code: Int, body: T, error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: UNKNOWN_ERROR, code = code, body = body)
        }

        @JvmStatic
        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A successful response counts as empty when its body is null or its code is 204,
                // even if a body was parsed.
                if (body == null || response.code() == RESPONSE_CODE_EMPTY) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body = body)
                }
            } else {
                val msg = response.errorBody()?.string()
                // The error body text is preferred, then the HTTP status message, then
                // UNKNOWN_ERROR if both are missing.
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                ApiErrorResponse(
                    errorMessage = errorMsg ?: UNKNOWN_ERROR,
                    body = response.body(),
                    code = response.code()
                )
            }
        }
    }
}
