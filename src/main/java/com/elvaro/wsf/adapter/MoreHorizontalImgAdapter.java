package com.elvaro.wsf.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a company page, one cell per URL.
 */
public class MoreHorizontalImgAdapter extends ImageListAdapter {

    public MoreHorizontalImgAdapter(Context context, List<String> urls) {
        super(context, urls);
    }
}
