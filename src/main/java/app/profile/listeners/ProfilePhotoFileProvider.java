package app.profile.listeners;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of the "com.facebook.stetho.provider" authority that
 * ProfilePhotoCaptureListener hands the camera.
 */
public class ProfilePhotoFileProvider extends FileProvider {
}
