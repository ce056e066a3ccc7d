package com.elvaro.wsf.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web link. No social SDK is at hand, so the link goes out through Android's share chooser
 * (ACTION_SEND), where the user picks the app; platform, imageUrl and imageResId only name what the
 * caller had in mind.
 */
public class ShareUtils {

    public static void shareWeb(Activity activity, String webUrl, String title, String description,
                                String imageUrl, int imageResId, SHARE_MEDIA platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + webUrl);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
