// Stand-in for the SDK maker's HTTP client library (UploadProgressCallback): what an upload reports,
// on the main looper.
package transfer;

import okhttp3.Response;
import progress.ProgressInfo;

public interface UploadProgressCallback {

    void onResponse(Response response);

    void onProgress(ProgressInfo progressInfo);

    void onFailure(Exception e);
}
