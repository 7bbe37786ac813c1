/*
 * Lazily builds one Retrofit instance and the ApiService proxy it creates, keeping both in static
 * fields so every later call returns the same service.
 */
package app.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static ApiService apiService;
    public static Retrofit retrofit;

    public static ApiService getApiService() {
        if (apiService == null) {
            // If apiService is null but retrofit already exists, the cached Retrofit is reused
            // rather than rebuilt.
            if (retrofit == null) {

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Stetho sees each request; connect and read each time out after 30 seconds.
                builder.interceptors().add(new StethoInterceptor());
                builder.connectTimeout(30, TimeUnit.SECONDS);
                builder.readTimeout(30, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();


                retrofit = new Retrofit.Builder()
                        .baseUrl("https://www.housing.example/api/user_api/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }
            apiService = retrofit.create(ApiService.class);

        }
        return apiService;
    }
}
