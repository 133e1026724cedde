// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): the picker's colours.
// The stand-in picker shows no screen, so they are only kept.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {
    final int titleBarBgColor;
    final int fabNornalColor;
    final int fabPressedColor;
    final int checkSelectedColor;
    final int cropControlColor;
    final Drawable editPhotoBgTexture;
    final Drawable previewBg;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        fabNornalColor = builder.fabNornalColor;
        fabPressedColor = builder.fabPressedColor;
        checkSelectedColor = builder.checkSelectedColor;
        cropControlColor = builder.cropControlColor;
        editPhotoBgTexture = builder.editPhotoBgTexture;
        previewBg = builder.previewBg;
    }

    public static class Builder {
        private int titleBarBgColor;
        private int fabNornalColor;
        private int fabPressedColor;
        private int checkSelectedColor;
        private int cropControlColor;
        private Drawable editPhotoBgTexture;
        private Drawable previewBg;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            cropControlColor = color;
            return this;
        }

        public Builder setEditPhotoBgTexture(Drawable drawable) {
            editPhotoBgTexture = drawable;
            return this;
        }

        public Builder setPreviewBg(Drawable drawable) {
            previewBg = drawable;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
