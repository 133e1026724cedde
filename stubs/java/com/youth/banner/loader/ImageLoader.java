/*
 * Stand-in for com.youth.banner.loader.ImageLoader (the banner library): the base of an app's
 * banner image loader. It takes the feeds module's ImageLoaderInterface (same two methods) and
 * gives each page a plain ImageView; subclasses load the picture into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import cn.bmob.feeds.act.banner.multi.ImageLoaderInterface;

public abstract class ImageLoader implements ImageLoaderInterface {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
