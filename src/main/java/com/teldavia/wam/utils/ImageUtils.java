/*
 * Lets the user either take a photo or pick one from the gallery, and turns the chosen image into
 * a base64 JPEG data string. showPopUpImageOptions creates a timestamped target file Uri, builds a
 * chooser that mixes camera and gallery targets, launches it with PICK_IMAGE_REQUEST and returns
 * the Uri. The caller must keep that Uri, because a camera shot is written there rather than
 * returned. getBitmap then loads the image, rotates it upright using its EXIF orientation and
 * encodes it.
 */
package com.teldavia.wam.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Request code that the activity or fragment must match in onActivityResult.
     */
    public final static int PICK_IMAGE_REQUEST = 3;


    /**
     * Both overloads differ only in who receives the result: the activity itself, or the fragment.
     */
    public static Uri showPopUpImageOptions(Activity activity) {

        final Uri outputFileUri = getOutputUri();

        Intent chooserIntent = openOptions(activity.getApplicationContext(), outputFileUri);
        activity.startActivityForResult(chooserIntent, PICK_IMAGE_REQUEST);
        return  outputFileUri;
    }

    public static Uri showPopUpImageOptions(Context context, Fragment fragment) {
        final Uri outputFileUri = getOutputUri();

        Intent chooserIntent = openOptions(context, outputFileUri);
        fragment.startActivityForResult(chooserIntent, PICK_IMAGE_REQUEST);
        return  outputFileUri;
    }


    /**
     * Returns "" when loading or reading fails with an IOException.
     */
    public static String getBitmap(Context context,Uri image){
        String imageEncoded="";
        Bitmap bitmap = null;
        try {
            // Decoded in full, then copied through createNewBitmap with the angle from
            // getRotation.
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), image);
            Bitmap bitmapRotated = createNewBitmap(bitmap, getRotation(image));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 75; Base64.DEFAULT inserts line breaks into the encoded text.
            bitmapRotated.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            byte[] imageBytes = baos.toByteArray();
            imageEncoded = "data:image/jpg;base64," +Base64.encodeToString(imageBytes, Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageEncoded;

    }
    /**
     * An angle of 0 gives an identity matrix, so the copy keeps the source size; 90 or 270 swaps
     * width and height.
     */
    public static Bitmap createNewBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,true);
    }

    /**
     * Reads EXIF from image.getPath(), so it only finds the tags when the Uri's path is a readable
     * file path; any IOException leaves the angle at 0.
     */
    public static float getRotation(Uri image ){
        float rotationInDegrees=0;
        try {
            ExifInterface exif = new ExifInterface(image.getPath());
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            rotationInDegrees = exifToDegrees(rotation);
            Log.d("photo", "angle " + rotationInDegrees);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationInDegrees;
    }

    /**
     * ROTATE_90, ROTATE_180 and ROTATE_270 map to 90, 180 and 270 degrees; every other orientation
     * value maps to 0.
     */
    private static float exifToDegrees(float exifOrientation) {
        return (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90: exifOrientation ==  ExifInterface.ORIENTATION_ROTATE_180 ? 180 :exifOrientation ==  ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
    }

    /**
     * On Lollipop and newer, each camera app gets its own explicit intent carrying EXTRA_OUTPUT.
     * On older versions a single capture intent with no output Uri is added instead. Gallery apps
     * always get one explicit ACTION_PICK intent each.
     */
    private static Intent openOptions(Context context, Uri outputFileUri){
        List<Intent> extraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                extraIntents.add(intent);
            }
        }else extraIntents.add(captureIntent);




        // The chooser's main target is an app-specific delete-photo action; camera and gallery
        // entries are offered alongside it through EXTRA_INITIAL_INTENTS.
        Intent deletePhoto = new Intent("com.teldavia.wam.action.deletephoto");
        deletePhoto.addCategory(Intent.CATEGORY_DEFAULT);

        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        List<ResolveInfo> listGal = packageManager.queryIntentActivities(galleryIntent, 0);


        for (ResolveInfo res : listGal) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);

            extraIntents.add(intent);
        }

        // The chooser is titled "Edit Photo".
        Intent chooserIntent = Intent.createChooser(deletePhoto, "Edit Photo");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Parcelable[] {}));

        return chooserIntent;
    }

    /**
     * Makes sure a "wam" folder exists under external storage and returns a file Uri for a new
     * image name there; the file itself is not created here.
     */
    public static Uri getOutputUri(){
        File root =  new File(Environment.getExternalStorageDirectory() + File.separator + "wam" + File.separator);

        if(!root.exists()) root.mkdirs();


        // For example, a time of 1500000000000 ms gives img_1500000000000.jpg.
        String fname = "img_"+ System.currentTimeMillis() +".jpg";
        File imageFile = new File(root, fname);
        imageFile.getAbsolutePath();

        return Uri.fromFile(imageFile);
    }
}
