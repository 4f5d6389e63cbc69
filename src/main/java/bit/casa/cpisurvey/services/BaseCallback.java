package bit.casa.cpisurvey.services;

import bit.casa.cpisurvey.utils.LogUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a 2xx answer to onSuccess, any other answer to onError with the HTTP code as text, and a
 * server that can't be reached to onNetworkError.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    protected abstract void onSuccess(T data);

    protected abstract void onError(String errorCode, String errorMessage);

    /**
     * Only logs: the callers show their own dialog first.
     */
    public void onNetworkError() {
        LogUtils.warn("Network error");
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(String.valueOf(response.code()), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof IOException) {
            onNetworkError();
        } else {
            onError("", String.valueOf(t.getMessage()));
        }
    }
}
