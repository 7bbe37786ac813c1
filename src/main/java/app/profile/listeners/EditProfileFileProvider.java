package app.profile.listeners;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of the "com.example.app.provider" authority that
 * EditProfilePhotoCaptureListener hands the camera.
 */
public class EditProfileFileProvider extends FileProvider {
}
