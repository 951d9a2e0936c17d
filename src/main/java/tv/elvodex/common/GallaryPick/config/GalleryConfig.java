package tv.elvodex.common.GallaryPick.config;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.GallaryPick.inter.ImageLoader;

/**
 * How the photo picker runs: the loader that draws the cells, the list that receives the picked paths, and
 * whether (and to what size) the picked photo is cropped, with the folder the crop is saved in. The values live in
 * its {@link Builder}; one builder builds one shared config.
 */
public class GalleryConfig {

    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    /** The builder this configuration reads from: changing it and calling build() again changes this same config. */
    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public String getProvider() {
        return builder.provider;
    }

    public List<String> getPathList() {
        return builder.pathList;
    }

    public boolean isMultiSelect() {
        return builder.multiSelect;
    }

    public boolean isCrop() {
        return builder.crop;
    }

    public int getAspectX() {
        return builder.aspectX;
    }

    public int getAspectY() {
        return builder.aspectY;
    }

    public int getOutputX() {
        return builder.outputX;
    }

    public int getOutputY() {
        return builder.outputY;
    }

    public boolean isShowCamera() {
        return builder.showCamera;
    }

    public String getFilePath() {
        return builder.filePath;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private String provider;
        private List<String> pathList = new ArrayList<>();
        private boolean multiSelect;
        private boolean crop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 500;
        private int outputY = 500;
        private boolean showCamera;
        private String filePath = "/Gallery/Pictures";
        private GalleryConfig config;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder crop(boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
            this.crop = crop;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder isShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder isOpenCamera(boolean openCamera) {
            return isShowCamera(openCamera);
        }

        public GalleryConfig build() {
            if (config == null) {
                config = new GalleryConfig(this);
            }
            return config;
        }
    }
}
