/*
 * Stand-in for Banner 1.x's com.youth.banner.loader.ImageLoader (that version is not served by any
 * registry): the app's subclass puts one image (a URL, a resource id, ...) into a page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
