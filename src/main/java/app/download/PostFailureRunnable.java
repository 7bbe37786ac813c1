package app.download;

/**
 * Scheduled three seconds after a download ends without a file; run is empty.
 */
public class PostFailureRunnable implements Runnable {
    public PostFailureRunnable(FileDownloader.DownloadTask downloadTask){

    }
    @Override
    public void run() {

    }

}
