package tv.elvodex.common.GallaryPick.config;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.GallaryPick.inter.ImageLoader;

/**
 * How the photo picker runs: the loader that draws the cells, the list that receives the picked paths, and
 * whether (and to what size) the picked photo is cropped, with the folder the crop is saved in.
 */
public class GalleryConfig {

    private final ImageLoader imageLoader;
    private final String provider;
    private final List<String> pathList;
    private final boolean multiSelect;
    private final boolean crop;
    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;
    private final boolean showCamera;
    private final String filePath;

    private GalleryConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        provider = builder.provider;
        pathList = builder.pathList;
        multiSelect = builder.multiSelect;
        crop = builder.crop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        showCamera = builder.showCamera;
        filePath = builder.filePath;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getProvider() {
        return provider;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public String getFilePath() {
        return filePath;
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

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
