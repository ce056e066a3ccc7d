/*
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureMimeType (that version is not
 * served for the support library): the image choose mode, and the kind of a MIME type
 * (1 image, 2 video, 3 audio).
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
