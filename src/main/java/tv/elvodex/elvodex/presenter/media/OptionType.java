/*
 * Four media option constants that carry no data or behaviour.
 */
package tv.elvodex.elvodex.presenter.media;

public enum OptionType {
    PREVIEW,
    PLAY_LANDSCAPE,
    PLAY_PORTRAIT,
    START_LIVE;
}
