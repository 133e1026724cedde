/*
 * Pluggable image loading for banners: createImageView makes the view, and displayImage fills it
 * from a path of any type.
 */
package cn.bmob.feeds.act.banner.multi;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoaderInterface extends Serializable {

    void displayImage(Context context, Object path, ImageView imageView);

    ImageView createImageView(Context context);
}
