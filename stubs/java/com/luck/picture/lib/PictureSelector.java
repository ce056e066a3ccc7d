/*
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector (that version is not served
 * for the support library). openGallery(..)...forResult(code) starts PictureSelectorActivity, which
 * lists the image files on the device's external storage; its result is read back with
 * obtainMultipleResult(). The preview shows images full screen (a tap moves on); there is no video or
 * audio player here, so those only show the file's path.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String EXTRA_RESULT = "picture_selector_result";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity);
    }

    /** The chosen files carried by the picker's result; empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.getSerializableExtra(EXTRA_RESULT) instanceof ArrayList) {
            return (ArrayList<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        }
        return new ArrayList<LocalMedia>();
    }

    /** The result Intent that obtainMultipleResult() reads. */
    public static Intent putIntentResult(List<LocalMedia> media) {
        return new Intent().putExtra(EXTRA_RESULT, new ArrayList<LocalMedia>(media));
    }

    public void externalPicturePreview(final int position, final List<LocalMedia> media) {
        if (position < 0 || position >= media.size()) {
            return;
        }
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(mActivity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            private int mShown = position;

            @Override
            public void onClick(View v) {
                mShown++;
                if (mShown < media.size()) {
                    image.setImageBitmap(decode(media.get(mShown).getPath()));
                } else {
                    dialog.dismiss();
                }
            }
        });
        image.setImageBitmap(decode(media.get(position).getPath()));
        dialog.setContentView(image);
        dialog.show();
    }

    public void externalPictureVideo(String path) {
        Toast.makeText(mActivity, path, Toast.LENGTH_LONG).show();
    }

    public void externalPictureAudio(String path) {
        Toast.makeText(mActivity, path, Toast.LENGTH_LONG).show();
    }

    /** Decodes an image file at about screen width. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = Math.max(1, mActivity.getResources().getDisplayMetrics().widthPixels);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
