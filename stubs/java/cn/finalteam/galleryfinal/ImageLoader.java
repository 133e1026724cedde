// Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal): the image loader the app
// hands to the picker; its GFImageView is a plain ImageView here.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
