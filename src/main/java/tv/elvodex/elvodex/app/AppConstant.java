package tv.elvodex.elvodex.app;

/**
 * App-wide constants: the analytics platform ids (the tags the platforms are registered under in
 * ElvodexApplication, and that callers pass to Analytics) and the RxBus action names.
 */
public class AppConstant {

    /** Posted on the RxBus to scroll the current list back to its top. */
    public static final String NEWS_LIST_TO_TOP_ACTION = "NEWS_LIST_TO_TOP_ACTION";

    public enum PlatformIds {
        AF, CT, GA
    }
}
