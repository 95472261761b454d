// Stand-in for rxhttp's generated request class rxhttp.wrapper.param.RxHttp: a form POST on OkHttp
// whose JSON reply Gson turns into the asked class. Base address: system property "config.url",
// else the app's ApiConfig.baseUrl.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final String path;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String path) {
        this.path = path;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path);
    }

    /** A null value is sent as an empty string. */
    public RxHttp add(String key, Object value) {
        form.add(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** Posts on subscribe (io thread); a non-2xx reply or bad JSON ends in onError. Dispose cancels the call. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            Request request = new Request.Builder().url(url(path)).post(form.build()).build();
            Call call = CLIENT.newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // rxhttp reports a non-2xx reply as its HttpStatusCodeException; this stub
                    // throws a plain IOException, so handlers that check the exception type see
                    // another class.
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                T t = new Gson().fromJson(response.body().string(), type);
                if (t == null) throw new IOException("empty reply " + request.url());
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    static String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String base = System.getProperty("config.url");
        if (base == null || base.isEmpty()) {
            try {
                base = (String) Class.forName("com.quavoto.projection.player.entity.ApiConfig").getField("baseUrl").get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no base url", e);
            }
        }
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }
}
