/*
 * Adapts a Retrofit call into LiveData that runs the call once, the first time the LiveData gains
 * an active observer. The response or the failure is posted wrapped in an ApiResponse.
 */
package app.core;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.data.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter implements CallAdapter {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData adapt(Call call) {
        return new LiveData() {

            // Each LiveData has its own flag. compareAndSet enqueues the call only once, even if
            // the LiveData goes inactive and active again, so later observers just receive the
            // last posted value.
            AtomicBoolean requested = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (requested.compareAndSet(false, true)) {
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            // postValue works from whichever thread the Retrofit callback runs on.
                            postValue(new ApiResponse<>(response));
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            postValue(new ApiResponse<>(t));
                        }
                    });
                }
            }
        };
    }
}
