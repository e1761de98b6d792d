/*
 * Holds one Retrofit instance, built on first use. It has the content server as base URL, a
 * fastjson converter and an executor that posts callbacks to MainHandler. Every request passes
 * through redirect first. That step leaves requests untouched unless the forum.server property is
 * set and the request is for the base host.
 */
package modules.common.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import modules.app.base.util.MainHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Builds the retrofit services of the content server. Their answers come back on the main thread.
 */
public class HttpClientProvider {
    public static final String BASE_URL = "https://matrix.qianfanyun.com/";
    /**
     * A system property that, when set (e.g. http://127.0.0.1:8080), sends the calls for the
     * server's host to that address instead.
     */
    public static final String SERVER_PROPERTY = "forum.server";
    /**
     * Computed once when the class loads, from the base URL's host.
     */
    private static final String BASE_HOST = HttpUrl.get(BASE_URL).host();

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still build only one.
     */
    private static HttpClientProvider instance;
    public Retrofit retrofit;

    private HttpClientProvider() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .callbackExecutor(command -> MainHandler.getInstance().post(command))
                .build();
    }

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        // Each call returns a new proxy; callers are free to keep one or ask again.
        return retrofit.create(service);
    }

    private static Request redirect(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        // The property is read on every request, so setting it takes effect at once. Requests to
        // any other host, such as an @Url pointing elsewhere, pass through unchanged.
        if (server == null || !request.url().host().equals(BASE_HOST)) {
            return request;
        }
        HttpUrl target = HttpUrl.get(server);
        // Only the scheme, host and port are swapped; the path and query stay, so app/feed/list
        // with source_type=2 keeps both. When the property names no port, the scheme's default is
        // used, for example 80 for http.
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).build();
    }
}
