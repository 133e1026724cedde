// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): the picker's options.
// The stand-in picker neither edits nor crops, so the options are taken and not kept.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    public static class Builder {
        public Builder setEnableEdit(boolean enableEdit) {
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
