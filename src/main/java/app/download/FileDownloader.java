/*
 * Downloads one file from a URL into a folder on external storage while a progress dialog is
 * shown. The constructor takes the file name and extension from the URL and starts DownloadTask at
 * once. onPreExecute shows the dialog, doInBackground fetches and writes the file, and
 * onPostExecute dismisses the dialog and reports the result. Only ".jpg" and ".pdf" are written: a
 * JPEG is decoded and re-encoded, and a PDF is copied byte for byte and then opened in a viewer.
 * outputFile carries the result between the threads, with null meaning failure.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.alderia.chsvishva.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public String url = "";
    public ProgressDialog progressDialog;
    public String fileName = "";
    public String extension = "";
    public Context context ;

    public FileDownloader(Context context, String url) {
        this.context = context;
        this.url = url;
        // Takes the text after the last slash, so ".../files/report.pdf" gives "report.pdf". With
        // no slash, lastIndexOf is -1 and the whole string is used.
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
        // Keeps the dot and only the last suffix, so "a.tar.gz" gives ".gz". The later comparisons
        // are case-sensitive, so ".JPG" matches neither branch.
        this.extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
        // The download starts inside the constructor, so the object must be created on the main
        // thread, as AsyncTask.execute requires.
        new DownloadTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Set by doInBackground and read by onPostExecute. It is reset to null on any exception,
         * which selects the failure branch.
         */
        public File outputFile = null;
        public File directory = null;
        @Override
        public Void doInBackground(Void... voids) {


                       try {

                URL downloadURL = new URL(url);

                HttpURLConnection httpURLConnection = (HttpURLConnection) downloadURL.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();

                httpURLConnection.getResponseCode();


                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
                    directory = new File(android.os.Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
                else {
                    // Toasts must run on the main thread, so the message is posted there.
                    // directory stays null, so the exists() call below throws, and the catch turns
                    // that into a failed download.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show());
                }

                if (!directory.exists()) {
                    directory.mkdir();
                }

                // mkdirs also creates any missing parents of this download subfolder.
                File file = new File(directory, context.getResources().getString(R.string.download));

                // have the object build the directory structure, if needed.
                if (!file.exists()) {
                    file.mkdirs();
                }

                outputFile = new File(file, fileName);

                // An empty file exists from here on. For an extension other than .jpg or .pdf it
                // stays empty, and onPostExecute only dismisses the dialog.
                if (!outputFile.exists())
                    outputFile.createNewFile();

                if (extension.equals(".jpg")) {

                // decodeStream returns null for data it cannot decode. compress then throws, and
                // the catch reports failure.
                Bitmap bm = BitmapFactory.decodeStream(httpURLConnection.getInputStream());

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The saved bytes are a fresh JPEG at quality 90, not the bytes the server sent.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(bos.toByteArray());
                fos.close();
            }else if(extension.equals(".pdf")){
                FileOutputStream fileOutput = new FileOutputStream(outputFile);
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength = 0; //used to store a temporary size of the buffer

                // read returns -1 at end of stream. Only the bufferLength bytes actually read are
                // written each pass.
                while ( (bufferLength = inputStream.read(buffer)) != -1 ) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                fileOutput.close();
                inputStream.close();
            }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure above, from network, storage or decoding, ends here.
                outputFile = null;
                }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            try {
                // Runs on the main thread after doInBackground. progressDialog was set in
                // onPreExecute, so it is never null here.
                if (outputFile != null) {
                    progressDialog.dismiss();
                    if(extension.equals(".jpg")) {
                        Toast.makeText(context, "Downloaded Successfully at :- " + outputFile, Toast.LENGTH_SHORT).show();

                    }else if(extension.equals(".pdf")){
                        Toast.makeText(context, "Downloaded Successfully at :- " + outputFile, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority must match a FileProvider declared for this package. If it
                        // does not, getUriForFile throws and the outer catch shows the exception
                        // toast.
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", outputFile), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Lets the viewer app read the content URI without storage permission of
                        // its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    progressDialog.dismiss();
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();

                    // new Handler() binds to the current looper, the main thread here, and runs
                    // PostFailureRunnable after 3000 ms.
                    new Handler().postDelayed(new PostFailureRunnable(this), 3000);

                }
            } catch (Exception e) {
                e.printStackTrace();

                Toast.makeText(context, "Download Failed with Exception - " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new PostExceptionRunnable(this), 3000);

            }


            super.onPostExecute(aVoid);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created before doInBackground starts, so every onPostExecute path can dismiss it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
