// Stand-in for the SDK maker's HTTP client library (PostClient): a POST request, params sent as an
// application/x-www-form-urlencoded body.
package requests;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostClient extends BaseClient<PostClient> {

    public PostClient(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder request(HttpUrl httpUrl) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(httpUrl).post(form.build());
    }
}
