package resource;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ralvenex.collaboration_chat.utils.AppExecutors;
import com.ralvenex.unitecollaboratecommon.models.api.ApiEmptyResponse;
import com.ralvenex.unitecollaboratecommon.models.api.ApiErrorResponse;
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse;
import com.ralvenex.unitecollaboratecommon.models.api.ApiSuccessResponse;
import com.ralvenex.unitecollaboratecommon.models.resource.Resource;

/**
 * Serves a value from the local store and, when shouldHandle says so for the stored value, from
 * the network: the answer is saved on a background thread and the store is read again. The
 * LiveData reports LOADING, then SUCCESS, or ERROR with the stored value. Must be created on the
 * main thread.
 */
public abstract class NetworkBoundResource<T> {

    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    public NetworkBoundResource(AppExecutors appExecutors) {
        result.setValue(Resource.loading(null));
        LiveData<T> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldHandle(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(LiveData<T> dbSource) {
        LiveData<ApiResponse<T>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (response instanceof ApiSuccessResponse) {
                AppExecutors.getExecutor().execute(() -> {
                    saveCallResult(((ApiSuccessResponse<T>) response).getBody());
                    new Handler(Looper.getMainLooper()).post(() -> result.addSource(loadFromDb(),
                            newData -> result.setValue(Resource.success(newData))));
                });
            } else if (response instanceof ApiEmptyResponse) {
                result.addSource(loadFromDb(), newData -> result.setValue(Resource.success(newData)));
            } else {
                String message = ((ApiErrorResponse<T>) response).getErrorMessage();
                result.addSource(dbSource, newData -> result.setValue(Resource.error(message, newData)));
            }
        });
    }

    /** Whether the stored value should be fetched from the network. */
    protected abstract boolean shouldHandle(T data);

    protected abstract LiveData<ApiResponse<T>> createCall();

    protected abstract LiveData<T> loadFromDb();

    protected abstract void saveCallResult(T item);

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }
}
