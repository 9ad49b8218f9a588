/*
 * Robolectric tests of the profile image flows, run end to end against the test `server` from
 * `EditProfileTestCase`. Each test opens the screens through the helpers of `EditProfileTestCase`
 * and `EditPersonalInfoTest`. It then acts as the chooser, gallery and cropper by feeding results
 * back with `shadowOf(...).receiveResult`. Finally it polls with `waitFor` until the background
 * work shows in local storage, the UI or the server's user record. The cover test walks chooser,
 * crop and upload in that order; the two avatar tests cover deletion, once with the server stopped
 * and once through `DeletePhotoSelector`.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditImageTest extends EditProfileTestCase {

    @Test
    public void coverChangesThroughGalleryAndCrop() throws Exception {
        final EditProfileActivity edit = openEditProfile("fb-token-anna");
        // Clicking the cover starts the chooser for a result. `getNextStartedActivityForResult`
        // takes the earliest recorded start off Robolectric's queue, so it must be read before
        // anything else is started.
        EditPersonalInfoTest.openPersonalInfo(edit).coverContainer.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // The gallery answers with the picked photo, which goes to the cropper.
        File picked = new File(edit.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        // Any small image works here, because only its JPEG format is checked at the end. The
        // stream is closed before the path is handed on, so the file is complete when read.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Answering the chooser's own intent with `RESULT_OK` and the file URI as data is what a
        // gallery returns. The activity must react by starting the cropper, which the next line
        // reads.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The cropper is matched by class name only. Together with the data check, this proves the
        // picked file is passed on unchanged.
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());

        // The cropper writes its output and answers with it.
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // `Files.copy` without a replace option throws if the target exists, so the `EXTRA_OUTPUT`
        // path chosen by the activity must not exist yet.
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // `shouldRefreshHome` turning true marks the end of the upload, so the stored cover is
        // checked only after it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserParamsDAO.getInstance(edit).shouldRefreshHome();
            }
        });
        // Locally the cover is kept as the cropped file's URI string, not as the server URL.
        assertEquals(cropped.toString(), LocalUserDAO.getInstance(edit).getUser().getCover());
        // The server decoded the sent data:image/jpg;base64 text into a JPEG it serves.
        String cover = serverUser(edit).getString("cover");
        // Passing `cover` as the message prints the actual value if the prefix check fails.
        assertTrue(cover, cover.startsWith(server.url() + "/api/images/"));
        InputStream image = new URL(cover).openStream();
        // `0xFF` followed by `0xD8` is the JPEG start-of-image marker, so the first two bytes show
        // the served file is a JPEG.
        assertEquals(0xFF, image.read());
        assertEquals(0xD8, image.read());
    }

    @Test
    public void failedAvatarDeleteHidesTheProgress() throws Exception {
        EditProfileActivity edit = openEditProfile("fb-token-anna");
        final EditPersonalInfoFragment info = EditPersonalInfoTest.openPersonalInfo(edit);
        info.photContainer.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        // With the server stopped, the delete request cannot succeed. The progress bar must still
        // go from `VISIBLE` to `GONE` once the failure comes back.
        server.stop();
        shadowOf(edit).receiveResult(chooser.intent, DeletePhotoSelector.RESULT_DELETE, new Intent());
        // This is checked at once after the result, before any waiting, so the bar has to be shown
        // synchronously.
        assertEquals(View.VISIBLE, info.getProgressBar().getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.getProgressBar().getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void avatarDeletedThroughDeletePhotoSelector() throws Exception {
        final MainActivity main = openOwnProfile("fb-token-anna");
        // Clicking the avatar puts `EditImageFragment` into `containerFrame`; the replacement is
        // polled for because it is not immediate.
        main.getSupportFragmentManager().findFragmentByTag("ProfileFragment").getView().findViewById(R.id.avatar_profile).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.containerFrame) instanceof EditImageFragment;
            }
        });
        main.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView().findViewById(R.id.btt_edit).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();

        // The chooser's "delete photo" entry resolves, through its intent-filter, to DeletePhotoSelector.
        Intent delete = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser offers its extra intent as the delete entry. `resolveActivity` finds which
        // activity declares it, and setting the component makes Robolectric build exactly that
        // one.
        ResolveInfo target = main.getPackageManager().resolveActivity(delete, 0);
        assertEquals(DeletePhotoSelector.class.getName(), target.activityInfo.name);
        delete.setComponent(new ComponentName(main, target.activityInfo.name));
        // Only `create()` is run, so the selector must set its result and finish inside
        // `onCreate`, which `isFinishing` confirms.
        DeletePhotoSelector selector = Robolectric.buildActivity(DeletePhotoSelector.class, delete).create().get();
        assertTrue(selector.isFinishing());
        // The selector's result code and intent are handed to `main` as if the chooser itself had
        // answered.
        shadowOf(main).receiveResult(chooser.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // The test waits for both the local avatar to clear and `ProfileFragment` to be back in
        // the container, since the two happen separately.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalUserDAO.getInstance(main).getUser().getAvatar() == null
                        && main.getSupportFragmentManager().findFragmentById(R.id.containerFrame) instanceof ProfileFragment;
            }
        });
        assertFalse(serverUser(main).has("avatar"));
        assertTrue(UserParamsDAO.getInstance(main).shouldRefreshHome());
    }
}
