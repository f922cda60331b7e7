// Stand-in for the SDK maker's HTTP client library (ProgressInfo): bytes moved so far, total
// length (-1 when unknown) and whether the transfer is complete.
package progress;

public class ProgressInfo {

    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public ProgressInfo(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
