/*
 * Loads subscriptions from apiService through a NetworkBoundResource, using this repository's
 * subscriptions field as a one-shot cache. saveCallResult writes each call result into that field,
 * and loadFromDb hands a non-empty list out in a MutableLiveData and then clears the field,
 * returning an EmptyLiveData when nothing is stored. shouldFetch requests a network call whatever
 * the cached data is, and createCall turns every failure except cancellation into an
 * ApiErrorResponse instead of throwing.
 */
package com.ralvenex.unitecollaboratecommon.repository

import com.ralvenex.collaboration_chat.utils.AppExecutors
import network.ApiService
import resource.NetworkBoundResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.ralvenex.unitecollaboratecommon.models.api.ApiErrorResponse
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse
import com.ralvenex.unitecollaboratecommon.utils.EmptyLiveData
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers

class CommonSubscriptionRepository(private val appExecutors: AppExecutors, val apiService: ApiService) {

    /**
     * Shared by saveCallResult and loadFromDb; it is public, so code outside the repository can
     * also read or replace it.
     */
    var subscriptions: List<Any?> = emptyList()

    fun loadSubscriptions(): LiveData<List<Any?>> {

        return object : NetworkBoundResource<List<Any?>>(appExecutors) {


            override fun saveCallResult(item: List<Any?>) {
                this@CommonSubscriptionRepository.subscriptions = item
            }

            override fun shouldFetch(data: List<Any?>?): Boolean {

                return true
            }

            override fun loadFromDb(): LiveData<List<Any?>> {
                // cached subscriptions are handed out once, then cleared
                return if(this@CommonSubscriptionRepository.subscriptions.isEmpty()) {
                    EmptyLiveData.createEmpty()
                } else {
                    val result = MutableLiveData<List<Any?>>()
                    result.value = this@CommonSubscriptionRepository.subscriptions
                    // After this, a second loadFromDb returns EmptyLiveData until saveCallResult
                    // stores a new list.
                    this@CommonSubscriptionRepository.subscriptions = emptyList()
                    result
                }

            }

            override fun createCall(): LiveData<ApiResponse<List<Any?>>> {
                return liveData(context = Dispatchers.IO) {
                    try {
                        // An IOException from getSubscriptions becomes an error response carrying
                        // its message, or the exception's simple class name when the message is
                        // null.
                        val apiResponse: ApiResponse<List<Any?>> = try {
                            ApiResponse.create(this@CommonSubscriptionRepository.apiService.getSubscriptions())
                        } catch (e: IOException) {
                            ApiErrorResponse(e.message ?: e.javaClass.simpleName)
                        }
                        emit(apiResponse)
                    } catch (ex: Exception) {
                        // Rethrown so the liveData coroutine can still be cancelled; otherwise a
                        // cancelled load would be emitted as an error response.
                        if (ex is CancellationException) throw ex
                        ex.printStackTrace()
                        emit(ApiErrorResponse<List<Any?>>(ex.message ?: ex.javaClass.simpleName))
                    }
                }
            }
        }.build()
    }
}
