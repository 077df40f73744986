/*
 * Declares two coroutine endpoints used for staff filtering: a staff search that posts a JSON
 * body, and a user-roles lookup sent through the system-manager proxy, where apiUrl names the
 * remote resource.
 */
package app.sync;

import com.ralvenex.unitecollaboratecommon.models.user_roles.UserRolesResponse;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult;
import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StaffSearchApi {
    @POST("UserManagerService.svc/StaffSearch")
    Object getFilterStaffSearch(@Body JsonObject jsonObject, Continuation<? super StaffSearchResult> continuation);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Object getUserRoles(@Query("apiUrl") String apiUrl, Continuation<? super UserRolesResponse> continuation);
}
