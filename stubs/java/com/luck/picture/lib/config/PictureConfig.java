/*
 * Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureConfig (that version is not
 * served for the support library): the selection mode and the usual request code.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
