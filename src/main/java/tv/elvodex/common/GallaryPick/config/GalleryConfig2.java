package tv.elvodex.common.GallaryPick.config;

/**
 * Holds the configuration the next {@code GalleryPickActivity} runs with. Screens set it, call {@link #start()}
 * (or {@link #open()}) and then start the activity for a result.
 */
public class GalleryConfig2 {

    private static final GalleryConfig2 INSTANCE = new GalleryConfig2();

    private GalleryConfig config;

    public static GalleryConfig2 getInstance() {
        return INSTANCE;
    }

    public GalleryConfig2 setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return config;
    }

    /** A new pick begins: the paths of an earlier pick are dropped from the config's list. */
    public void start() {
        if (config != null && config.getPathList() != null) {
            config.getPathList().clear();
        }
    }

    public void open() {
        start();
    }
}
