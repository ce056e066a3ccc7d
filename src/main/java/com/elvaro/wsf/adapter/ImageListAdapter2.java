package com.elvaro.wsf.adapter;

import android.content.Context;

import com.elvaro.wsf.bean.NewsListBean;

/**
 * Pictures of the bean's first news item, the item the comment page shows.
 */
public class ImageListAdapter2 extends ImageListAdapter {

    public ImageListAdapter2(Context context, NewsListBean bean) {
        super(context, bean.getData().get(0).getNews_pic());
    }
}
