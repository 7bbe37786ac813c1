/*
 * Checks the store update prompt and the file downloader against the test server. Before every
 * test, AsyncTask work is set to run inline, external storage is mounted and A-101 is logged in,
 * so assertions can follow a launch or download call directly. The version tests point
 * VersionCheckTask's static listing URL at a page the server serves, launch Navigation and look
 * for the prompt among the shown dialogs. The download tests serve a file and check what
 * FileDownloader or the photo screen saved into the app's Download folder, and what was opened
 * afterwards.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.download.FileDownloader;
import app.download.VersionCheckTask;
import in.alderia.chsvishva.Album.OpenImage.OpenImageAlbumActivity;
import society.CoreApi;

/** The update prompt against the store's listing, and file downloads. */
public class UpdateAndDownloadTest extends HostTest {

    @Before
    public void device() {
        // Background work runs at once, so each check and download has ended when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The downloads below are saved under the external storage directory, so storage is
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("A-101");
    }

    /**
     * Returns the showing MaterialDialog whose title is the not-updated title string. It returns
     * null when no such dialog is up, which the no-prompt tests assert.
     */
    private static MaterialDialog updatePrompt(Navigation nav) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof MaterialDialog && d.isShowing() && nav.getString(R.string.youAreNotUpdatedTitle)
                    .equals(((MaterialDialog) d).getTitleView().getText().toString())) return (MaterialDialog) d;
        return null;
    }

    @Test
    public void anOlderInstalledVersionIsPromptedToUpdateFromTheStore() throws Exception {
        // The listing advertises 1.1, which is above the 1.0 that the next test shows to be
        // current, so the prompt is expected.
        VersionCheckTask.storeListingUrl = CoreApi.storeListing(server, "1.1");
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.alderia.chsvishva"));
        // Registers an activity that resolves the market link, so the positive button can start it
        // and the started intent can be read back.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "StoreActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        Navigation nav = (Navigation) launchApp();
        MaterialDialog prompt = updatePrompt(nav);
        assertTrue(prompt.getContentView().getText().toString().contains("1.1"));
        // The prompt must not be dismissable by back or by outside taps.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(market.getData(), shadowOf(nav).getNextStartedActivity().getData());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theListedVersionInstalledShowsNoPrompt() throws Exception {
        VersionCheckTask.storeListingUrl = CoreApi.storeListing(server, "1.0");
        assertNull(updatePrompt((Navigation) launchApp()));
    }

    @Test
    public void aStorePageWithoutTheVersionShowsNoPrompt() throws Exception {
        // An empty HTML page that contains no version at all.
        VersionCheckTask.storeListingUrl = server.putFile("details", "<html><body></body></html>".getBytes("UTF-8")) + "?id=";
        Navigation nav = (Navigation) launchApp();
        // Runs the check directly with installed version 1.0, so the empty page is parsed again
        // after launch.
        new VersionCheckTask("1.0", nav).execute();
        settle();
        assertNull(updatePrompt(nav));
    }

    @Test
    public void aLinkWithoutAnExtensionDoesNotCrash() throws Exception {
        // The URL's last segment has no dot. The test passes if construction and settling throw
        // nothing.
        new FileDownloader(launchApp(), server.putFile("notice", new byte[]{1, 2, 3}));
        settle();
    }

    @Test
    public void aPdfIsSavedInTheAppsFolderAndOpenedThroughTheFileProvider() throws Exception {
        // The minimal bytes of a PDF header and end marker. The saved file must match them byte
        // for byte.
        byte[] pdf = "%PDF-1.4\n1 0 obj<<>>endobj\n%%EOF\n".getBytes("UTF-8");
        String url = server.putFile("rules.pdf", pdf);
        Navigation nav = (Navigation) launchApp();
        new FileDownloader(nav, url);
        settle();
        File saved = new File(Environment.getExternalStorageDirectory(), "CHS Vishva/Download/rules.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        Intent view = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The view intent must carry a URI under the app's file provider authority, with read
        // permission granted to the receiver.
        assertEquals("in.alderia.chsvishva.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aPhotoDownloadsOnceStorageIsGranted() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // ImageIO writes an 8 by 8 all-black JPEG on the JVM, and this is served as the photo.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String url = server.putFile("diwali.jpg", jpeg.toByteArray());
        OpenImageAlbumActivity photo = Robolectric.buildActivity(OpenImageAlbumActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        // Permissions are granted after setup and before the tap, so the download started by the
        // tap finds both storage permissions held.
        shadowOf(photo.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.findViewById(R.id.intro_skip).performClick();
        settle();
        // Only a non-empty file is required; the JPEG bytes are not compared.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CHS Vishva/Download/diwali.jpg").length() > 0);
    }
}
