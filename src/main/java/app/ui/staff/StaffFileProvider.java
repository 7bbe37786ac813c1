package app.ui.staff;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of the "com.example.societyapp.provider" authority that the staff camera
 * listeners hand the camera. FileProvider reads its paths by one authority, so each has its own.
 */
public class StaffFileProvider extends FileProvider {
}
