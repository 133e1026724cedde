// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): the picker's options.
// The stand-in picker neither edits nor crops, so the options are only kept.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final boolean enableEdit;
    final boolean enableCrop;
    final boolean cropSquare;
    final boolean forceCrop;

    private FunctionConfig(Builder builder) {
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        cropSquare = builder.cropSquare;
        forceCrop = builder.forceCrop;
    }

    public static class Builder {
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean cropSquare;
        private boolean forceCrop;

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
