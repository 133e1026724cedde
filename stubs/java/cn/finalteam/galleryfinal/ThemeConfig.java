// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): the picker's colours.
// The stand-in picker shows no screen, so the colours are taken and not kept.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {

    public static class Builder {
        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public Builder setCropControlColor(int color) {
            return this;
        }

        public Builder setEditPhotoBgTexture(Drawable drawable) {
            return this;
        }

        public Builder setPreviewBg(Drawable drawable) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
