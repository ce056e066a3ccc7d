package com.elvaro.wsf.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pictures inside one news row, one cell per URL.
 */
public class PublicMoreHorizontalImgAdapter extends ImageListAdapter {

    public PublicMoreHorizontalImgAdapter(List<String> urls, Context context) {
        super(context, urls);
    }
}
