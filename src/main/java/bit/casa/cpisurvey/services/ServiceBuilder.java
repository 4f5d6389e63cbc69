/*
 * Builds APIService instances on two OkHttp clients: one sends requests as they are, the other
 * adds the stored token. Each call to a getter builds a fresh Retrofit instance.
 */
package bit.casa.cpisurvey.services;

import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the survey server's API. The server is Const.HOST unless the system property "cpi.host"
 * names another.
 */
public class ServiceBuilder {
    /**
     * Must be declared before NORMAL_CLIENT, because static fields initialise in order and
     * newBuilder is called on this one; the derived client shares its connection pool.
     */
    private static final OkHttpClient AUTHEN_CLIENT = new OkHttpClient();

    /**
     * Every call carries the token stored at login, read when the call is made.
     */
    private static final OkHttpClient NORMAL_CLIENT = AUTHEN_CLIENT.newBuilder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // With no token saved, the default "" makes the header read just "Bearer ".
            String token = SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_TOKEN, "");
            Request request = chain.request().newBuilder().header("Authorization", "Bearer " + token).build();
            return chain.proceed(request);
        }
    }).build();

    public static APIService getApiServiceAuthen() {
        return build(AUTHEN_CLIENT);
    }

    public static APIService getApiServiceNormal() {
        return build(NORMAL_CLIENT);
    }

    private static APIService build(OkHttpClient client) {
        // The trailing "/" is added because Retrofit rejects a base URL that does not end in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("cpi.host", Const.HOST) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(APIService.class);
    }
}
