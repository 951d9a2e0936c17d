package tv.elvodex.common.commonutils;

import com.robinhood.ticker.TickerUtils;

/**
 * The characters a viewer-count ticker animates through: digits and the ".", "K", "M" of shortened counts.
 */
public class FontCharacterUtil {

    public static String getCharacterList() {
        return TickerUtils.provideNumberList() + ".KM";
    }
}
