/*
 * Wraps a list of DanmuColorInfo entries as color_cfg plus an int card_num. getColor_cfg returns
 * the stored list itself, which is null until setColor_cfg runs.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

public class DanmuColorInfoBean {
    private List<DanmuColorInfo> color_cfg;
    private int card_num;

    public List<DanmuColorInfo> getColor_cfg() {
        return color_cfg;
    }

    public void setColor_cfg(List<DanmuColorInfo> color_cfg) {
        this.color_cfg = color_cfg;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }
}
