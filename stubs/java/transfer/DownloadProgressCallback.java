// Stand-in for the SDK maker's HTTP client library (DownloadProgressCallback): where a download is
// saved (folder and file name) and what it reports, on the main looper.
package transfer;

import java.io.File;

import progress.ProgressInfo;

public abstract class DownloadProgressCallback {

    private final File file;

    public DownloadProgressCallback(String fileDir, String fileName) {
        this.file = new File(fileDir, fileName);
    }

    public File getFile() {
        return file;
    }

    public abstract void onFileSaved(File file);

    public abstract void onProgress(ProgressInfo progressInfo);

    public abstract void onFailure(Exception e);
}
