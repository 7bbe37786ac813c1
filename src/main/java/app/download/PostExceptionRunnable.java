package app.download;

/**
 * Scheduled three seconds after onPostExecute itself throws; run is empty.
 */
public class PostExceptionRunnable implements Runnable {
    public PostExceptionRunnable(FileDownloader.DownloadTask downloadTask) {

    }

    @Override
    public void run() {

    }
}
