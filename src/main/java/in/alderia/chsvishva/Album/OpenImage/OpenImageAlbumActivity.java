/*
 * Shows one image full screen, loaded with Glide from the "url" extra, with a back control that
 * closes the screen and a control that downloads the image. The title feature and full-screen
 * flags are applied before setContentView, because Android requires requestWindowFeature to come
 * before content is set. A tap on the download control checks read and then write storage
 * permission. If either is missing, it requests that one (request codes 1 and 2) and returns, so a
 * download starts only from a tap made when both are already granted. Any exception while wiring
 * the views is logged, and the screen may then be only partly set up.
 */
package in.alderia.chsvishva.Album.OpenImage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.FileDownloader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.alderia.chsvishva.R;
import in.alderia.chsvishva.Utils.TouchImageView;

public class OpenImageAlbumActivity extends AppCompatActivity {

    /**
     * Read from the "url" extra in onCreate and reused by the download tap. A null or empty value
     * skips the Glide load but is still passed to FileDownloader.
     */
    public String imageUrl;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide Status Bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_open_image_album);

        context = this;

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            TouchImageView imageView = findViewById(R.id.imageView);
            ImageView backImageView = findViewById(R.id.backImageView);
            TextView skipText = findViewById(R.id.intro_skip);
            imageUrl = getIntent().getStringExtra("url");

            // Glide is only called with a non-empty URL. Otherwise the view keeps whatever the
            // layout gives it.
            if(imageUrl != null && !imageUrl.equals("")){
                Glide
                        .with(this)
                        .load(imageUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_background))
                        .into(imageView);
            }

            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OpenImageAlbumActivity.this,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OpenImageAlbumActivity.this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        return;
                    }

                    // The instance is not stored; this line only calls the constructor with the
                    // context and URL.
                    new FileDownloader(context, imageUrl);
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }
}
