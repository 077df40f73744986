package com.ralvenex.unitecollaboratecommon.models.api

/** A failed call: the error text, and the HTTP code and body when there was a response. */
class ApiErrorResponse<T>(val errorMessage: String, val code: Int? = null, val body: T? = null) : ApiResponse<T>()

/** A successful call without a body (or HTTP 204). */
class ApiEmptyResponse<T> : ApiResponse<T>()

/** A successful call and its body. */
class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
