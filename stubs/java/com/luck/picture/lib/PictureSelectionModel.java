/*
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelectionModel (that version is not
 * served for the support library): the picker's settings, then forResult() starts the picker. The
 * numbers of files to choose, the mode and the files chosen before are used; the looks, preview,
 * camera (there is none) and compression settings are accepted and have no effect.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    static final String EXTRA_MAX = "picture_selector_max";
    static final String EXTRA_MIN = "picture_selector_min";
    static final String EXTRA_SELECTED = "picture_selector_selected";

    private final Activity mActivity;
    private int mMaxSelectNum = 9;
    private int mMinSelectNum;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private ArrayList<LocalMedia> mSelected = new ArrayList<LocalMedia>();

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mMinSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        mSelected = new ArrayList<LocalMedia>(selected);
        return this;
    }

    public PictureSelectionModel compressMaxKB(int kb) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, mSelectionMode == PictureConfig.MULTIPLE ? mMaxSelectNum : 1);
        intent.putExtra(EXTRA_MIN, mMinSelectNum);
        intent.putExtra(EXTRA_SELECTED, mSelected);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
