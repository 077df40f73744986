/*
 * Loads organization records from the server, either all at once or filtered by id in pages of
 * 1000, and hands the collected list to an OrganizationsCallback. Both paths build a Gson criteria
 * object, embed its JSON text in the path passed to getOrganizationsMini, and keep the call in
 * currentCall for cancelRequest. Results collect in the shared organizations list and are written
 * to Realm before the listener is told they are loaded. Errors report through onLoadingFinished
 * and UiUtils.handleRequestError with code 0.
 */
package app.sync

import android.content.Context
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationSearchResultMini
import app.callbacks.OrganizationsCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import logging.AppLogger.Companion.logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrganizationMiniRepository(
    val context: Context,
    val listener: OrganizationsCallback
) {

    private var currentCall: Call<OrganizationSearchResultMini>? = null

    /**
     * These are the keys of the criteria JSON. Filters holds an array of filter objects, and each
     * filter carries an Ids array.
     */
    private val keyIncludeExtendedStructure = "IncludeExtendedStructure"
    private val keyFilters= "Filters"
    private val keyIds= "Ids"
    private val keyIndex= "Index"
    private val keyBatchCount= "BatchCount"

    /**
     * Page size for the id fetch: each page asks for up to this many records, starting at Index.
     */
    private val pageSize = 1000

    /**
     * Shared by both fetch paths and by every page of an id fetch. The listener is handed this
     * same list instance.
     */
    private val organizations = mutableListOf<OrganizationMini>()

    /**
     * Resolved once at construction, so every request made by this instance goes through the same
     * API object.
     */
    private val secondaryRetrofitApi : MessageFeedApi = RetrofitClient.getSecondaryInstance(context).getApi()

    /**
     * Call to get all organizations.
     */
    fun fetchOrganizationsMini() {
        listener.onOrganizationsLoading()

        val criteria = JsonObject()
        criteria.addProperty(keyIncludeExtendedStructure, true)
        criteria.addProperty(keyIndex,0)
        // Index 0 with BatchCount Integer.MAX_VALUE asks for everything in one response, so this
        // path does no paging.
        criteria.addProperty(keyBatchCount,Integer.MAX_VALUE)

        // JsonObject.toString gives compact JSON such as
        // {"IncludeExtendedStructure":true,"Index":0,"BatchCount":2147483647}, which is placed
        // into the query string as it stands.
        currentCall = secondaryRetrofitApi.getOrganizationsMini("v2/Organizations/Mini?criteria=$criteria")
        currentCall?.enqueue(object : Callback<OrganizationSearchResultMini> {
            override fun onResponse(
                call: Call<OrganizationSearchResultMini>,
                response: Response<OrganizationSearchResultMini>
            ) {
                if (response.isSuccessful) {
                    logger.debug("Get all organizations mini was successful.")
                    // The full fetch clears the list only on success, so a failed request leaves
                    // earlier results in place.
                    organizations.clear()
                    response.body()?.result?.let { organizations.addAll(it) }

                    // The finally block makes sure the listener gets the list even when the Realm
                    // write throws; the failure is only logged.
                    try {
                        saveToRealm(organizations)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        logger.warn("Exception in saving organizations mini to db: ${exception.message}")
                    } finally {
                        listener.onOrganizationsLoaded(organizations)
                    }
                } else {
                    if (!call.isCanceled) {
                        // reportError passes 0 to handleRequestError, so the HTTP code appears
                        // only in the log.
                        reportError("Get organizations mini failed with response code: ${response.code()}")
                    }
                }
            }

            override fun onFailure(call: Call<OrganizationSearchResultMini>, t: Throwable) {
                if (!call.isCanceled) {
                    logger.error("Get organizations mini failed with exception: ${t.message}")
                    listener.onLoadingFinished()
                    UiUtils.handleRequestError(context, 0)
                }
            }
        })
    }

    /**
     * Called to get the organizations by list of ids.
     */
    fun fetchOrganizationsByIds(
        organizationIds: List<Number>,
        includeExtendedStructure: Boolean,
        index: Int
    ) {
        listener.onOrganizationsLoading()
        // Page 0 starts a new collection; later pages append to what the earlier pages gathered.
        if (index == 0) {
            organizations.clear()
        }

        val criteria = JsonObject()
        criteria.addProperty(keyIncludeExtendedStructure, includeExtendedStructure)

        val filter = JsonObject()
        val ids = JsonArray()
        for(item in organizationIds) {
            // toInt drops any fraction, so 12.7 becomes 12.
            ids.add(item.toInt())
        }
        filter.add(keyIds, ids)

        val filters = JsonArray()
        filters.add(filter)
        criteria.add(keyFilters,filters)
        criteria.addProperty(keyIndex,index)
        criteria.addProperty(keyBatchCount,pageSize)

        currentCall = secondaryRetrofitApi.getOrganizationsMini("v2/Organizations/Mini?criteria=$criteria")
        // The callback keeps the index and the request parameters so it can ask for the next page
        // with the same filter.
        currentCall?.enqueue(OrganizationMiniPageCallback(index, organizationIds, includeExtendedStructure))
    }

    /**
     * Save organizations to realm.
     */
    private fun saveToRealm(organizationMinis: List<OrganizationMini>) {
        // Runs synchronously on whichever thread calls it, here the one that delivered the
        // Retrofit response, using the default Realm instance.
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        // An empty list still begins and commits a transaction that writes nothing.
        if(organizationMinis.isNotEmpty()) {
            realm.copyToRealmOrUpdate(organizationMinis)
        }
        realm.commitTransaction()
        realm.close()
    }

    fun cancelRequest() {
        currentCall?.cancel()
    }

    /**
     * Log error, hide loading and show an error to the user.
     */
    private fun reportError(logErrorMessage: String){
        logger.error(logErrorMessage)
        listener.onLoadingFinished()
        UiUtils.handleRequestError(context, 0)
    }

    /**
     *  Handle pagination and networking
     */
    private inner class OrganizationMiniPageCallback(
        private val index: Int,
        private val organizationIds: List<Number>,
        private val includeExtendedStructure: Boolean
    ) : Callback<OrganizationSearchResultMini> {

        /**
         * Being an inner class, it reads and appends to the outer organizations list and calls the
         * outer fetchOrganizationsByIds for the next page.
         */
        override fun onResponse(
            call: Call<OrganizationSearchResultMini>,
            response: Response<OrganizationSearchResultMini>
        ) {
            if (response.isSuccessful) {
                logger.debug("Get organizations mini by ids was successful for index: $index")
                val organizationSearchResult = response.body()
                // A successful response must carry totalCount; the !! throws if the body or the
                // count is null.
                val totalCount = organizationSearchResult?.totalCount!!
                // Paging stops once totalCount is no more than index + pageSize. With totalCount
                // 2500, index 0 and index 1000 each request another page, and at index 2000 the
                // test 2500 > 3000 fails, so that page is the last. With totalCount exactly 1000,
                // the first page is the last.
                if (totalCount > (index + pageSize)) {
                    // update list
                    response.body()?.result?.let { organizations.addAll(it) }
                    // load next page
                    fetchOrganizationsByIds(organizationIds, includeExtendedStructure, index + pageSize)
                } else {
                    // update list
                    response.body()?.result?.let{ organizations.addAll(it) }

                    // save to realm after the last page
                    ChatRealmRepository.saveRecords(context, organizations)

                    // update ui
                    listener.onOrganizationsLoaded(organizations)
                }
            } else {
                // HTTP errors pass 0 here as well. The pages collected so far stay in
                // organizations until the next index-0 fetch clears them.
                if (!call.isCanceled) {
                    logger.error("Get organizations mini failed with response code: ${response.code()}")
                    listener.onLoadingFinished()
                    UiUtils.handleRequestError(context, 0)
                }
            }
        }

        override fun onFailure(call: Call<OrganizationSearchResultMini>, t: Throwable) {
            if (!call.isCanceled) {
                logger.error("Get organizations mini failed with exception: ${t.message}")
                listener.onLoadingFinished()
                UiUtils.handleRequestError(context, 0)
            }
        }
    }

}
