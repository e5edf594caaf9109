package com.eldeza.xiaodu.host;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Two of a phone's own apps, for the host, which Robolectric has not: the gallery, which answers a
 * pick of a picture (ACTION_PICK) with the newest picture of the media store, as it shows it first,
 * and the crop app ("com.android.camera.action.CROP"), which answers with the picture cut to the
 * asked aspect in the middle and scaled to the asked size, returned in the extra "data" when asked
 * for ("return-data"). Each answers as a person who takes what it shows first; with no picture,
 * as one who backs out. The messaging app takes a message to send ("smsto:"), as a person who sends
 * it and comes back. The camera app's photo ({@link #photo}) is of the picture held up to it.
 */
final class PhoneApps {
    private PhoneApps() {
    }

    /** The answer of the phone's app that takes the intent, or null when none takes it. */
    static Instrumentation.ActivityResult answer(Intent intent) {
        if (Intent.ACTION_PICK.equals(intent.getAction()) && (String.valueOf(intent.getType()).startsWith("image/")
                || String.valueOf(intent.getData()).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))) {
            Uri picture = PhoneProviders.newestPicture();
            return picture == null ? new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null)
                    : new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().setData(picture));
        }
        if ("com.android.camera.action.CROP".equals(intent.getAction())) {
            return crop(intent);
        }
        if (Intent.ACTION_SENDTO.equals(intent.getAction()) && intent.getData() != null && "smsto".equals(intent.getData().getScheme())) {
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
        }
        return null;
    }

    /**
     * The camera app's answer to a capture (MediaStore.ACTION_IMAGE_CAPTURE) when a person has held
     * the picture up to it and pressed its button: the photo, a JPEG, written where the app asked
     * (MediaStore.EXTRA_OUTPUT), else a small one in the extra "data".
     */
    static Instrumentation.ActivityResult photo(Intent capture, Bitmap picture) throws IOException {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            Bitmap small = Bitmap.createScaledBitmap(picture, 160, Math.max(1, 160 * picture.getHeight() / picture.getWidth()), true);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", small));
        }
        File file = PhoneProviders.pictureFile(output); // a file, or the media store's row of one
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent());
    }

    private static Instrumentation.ActivityResult crop(Intent intent) {
        File file = PhoneProviders.pictureFile(intent.getData());
        Bitmap picture = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (picture == null) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
        }
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            width = Math.min(width, height * aspectX / aspectY);
            height = width * aspectY / aspectX;
        }
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            cut = Bitmap.createScaledBitmap(cut, outputX, outputY, true);
        }
        Intent result = new Intent();
        if (intent.getBooleanExtra("return-data", false)) {
            result.putExtra("data", cut);
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, result);
    }
}
