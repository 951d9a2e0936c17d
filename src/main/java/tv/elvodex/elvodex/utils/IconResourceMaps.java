/*
 * Gives drawable resource IDs for VIP tiers, fan levels, user levels, single digit characters and
 * bracketed emoji tokens. The singleton's constructor fills all five maps in one pass. After that,
 * callers read the maps through the getters or, for three of them, through the public fields. A
 * key outside a table makes Map.get return null, so each caller needs its own fallback.
 */
package tv.elvodex.elvodex.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import tv.elvodex.elvodex.R;

/**
 * Holds five fixed icon lookup tables, built once when the instance is first requested. Getters
 * return the live maps, so any change a caller makes is seen by every other caller. LinkedHashMap
 * keeps insertion order, so iteration runs in the order the entries are put below.
 */
public class IconResourceMaps {
    /**
     * Fan levels 1 to 25 map to fans_level_icon_N. Level 0 or 26 gives null.
     */
    private Map<Integer, Integer> fansLevelIcons = new LinkedHashMap<>();

    public Map<Integer, Integer> getFansLevelIcons() {
        return fansLevelIcons;
    }

    /**
     * Keys 1 to 30. Tiers 21 to 30 all reuse vip20, so vip20 is the highest image and tier 31
     * returns null.
     */
    private Map<Integer, Integer> vipIcons = new LinkedHashMap<>();

    public Map<Integer, Integer> getVipIcons() {
        return vipIcons;
    }

    /**
     * textIcons, digitIcons and levelIcons are public fields as well as having getters. Callers
     * can therefore read or even reassign them directly; the getter returns the same object as the
     * field until it is reassigned.
     */
    public Map<String, Integer> textIcons = new LinkedHashMap<>();
    /**
     * Keys are the one-character strings "0" to "9" plus "x". A multi-character key such as "10"
     * finds nothing.
     */
    public Map<String, Integer> digitIcons = new LinkedHashMap<>();
    /**
     * Holds keys 0 to 80. Assigning the result for a missing key, such as 81, to an int throws
     * NullPointerException on unboxing.
     */
    public Map<Integer, Integer> levelIcons = new LinkedHashMap<>();

    /**
     * Field initializers run before this body, so every map already exists when the init methods
     * fill it. Each init method writes only its own map, so their order does not change the
     * result.
     */
    private IconResourceMaps() {
        initFansLevelIcons();
        initVipIcons();
        initDigitIcons();
        initLevelIcons();
        initTextIcons();
    }

    public Map<String, Integer> getTextIcons() {
        return textIcons;
    }

    public Map<String, Integer> getDigitIcons() {
        return digitIcons;
    }

    public Map<Integer, Integer> getLevelIcons() {
        return levelIcons;
    }

    /**
     * The JVM initializes this nested class only when getInstance first reads instance, and class
     * initialization runs once. The maps are therefore built lazily and exactly once, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final IconResourceMaps instance = new IconResourceMaps();
    }

    public static IconResourceMaps getInstance() {
        return InstanceHolder.instance;
    }

    private void initVipIcons() {
        vipIcons.put(1, R.drawable.vip1);
        vipIcons.put(2, R.drawable.vip2);
        vipIcons.put(3, R.drawable.vip3);
        vipIcons.put(4, R.drawable.vip4);
        vipIcons.put(5, R.drawable.vip5);
        vipIcons.put(6, R.drawable.vip6);
        vipIcons.put(7, R.drawable.vip7);
        vipIcons.put(8, R.drawable.vip8);
        vipIcons.put(9, R.drawable.vip9);
        vipIcons.put(10, R.drawable.vip10);
        vipIcons.put(11, R.drawable.vip11);
        vipIcons.put(12, R.drawable.vip12);
        vipIcons.put(13, R.drawable.vip13);
        vipIcons.put(14, R.drawable.vip14);
        vipIcons.put(15, R.drawable.vip15);
        vipIcons.put(16, R.drawable.vip16);
        vipIcons.put(17, R.drawable.vip17);
        vipIcons.put(18, R.drawable.vip18);
        vipIcons.put(19, R.drawable.vip19);
        vipIcons.put(20, R.drawable.vip20);
        // From tier 21 on, every entry points to vip20. For example, get(25) returns the same ID
        // as get(20).
        vipIcons.put(21, R.drawable.vip20);
        vipIcons.put(22, R.drawable.vip20);
        vipIcons.put(23, R.drawable.vip20);
        vipIcons.put(24, R.drawable.vip20);
        vipIcons.put(25, R.drawable.vip20);
        vipIcons.put(26, R.drawable.vip20);
        vipIcons.put(27, R.drawable.vip20);
        vipIcons.put(28, R.drawable.vip20);
        vipIcons.put(29, R.drawable.vip20);
        vipIcons.put(30, R.drawable.vip20);
    }

    private void initFansLevelIcons() {
        fansLevelIcons.put(1, R.drawable.fans_level_icon_1);
        fansLevelIcons.put(2, R.drawable.fans_level_icon_2);
        fansLevelIcons.put(3, R.drawable.fans_level_icon_3);
        fansLevelIcons.put(4, R.drawable.fans_level_icon_4);
        fansLevelIcons.put(5, R.drawable.fans_level_icon_5);
        fansLevelIcons.put(6, R.drawable.fans_level_icon_6);
        fansLevelIcons.put(7, R.drawable.fans_level_icon_7);
        fansLevelIcons.put(8, R.drawable.fans_level_icon_8);
        fansLevelIcons.put(9, R.drawable.fans_level_icon_9);
        fansLevelIcons.put(10, R.drawable.fans_level_icon_10);
        fansLevelIcons.put(11, R.drawable.fans_level_icon_11);
        fansLevelIcons.put(12, R.drawable.fans_level_icon_12);
        fansLevelIcons.put(13, R.drawable.fans_level_icon_13);
        fansLevelIcons.put(14, R.drawable.fans_level_icon_14);
        fansLevelIcons.put(15, R.drawable.fans_level_icon_15);
        fansLevelIcons.put(16, R.drawable.fans_level_icon_16);
        fansLevelIcons.put(17, R.drawable.fans_level_icon_17);
        fansLevelIcons.put(18, R.drawable.fans_level_icon_18);
        fansLevelIcons.put(19, R.drawable.fans_level_icon_19);
        fansLevelIcons.put(20, R.drawable.fans_level_icon_20);
        fansLevelIcons.put(21, R.drawable.fans_level_icon_21);
        fansLevelIcons.put(22, R.drawable.fans_level_icon_22);
        fansLevelIcons.put(23, R.drawable.fans_level_icon_23);
        fansLevelIcons.put(24, R.drawable.fans_level_icon_24);
        fansLevelIcons.put(25, R.drawable.fans_level_icon_25);
    }

    private void initDigitIcons() {
        digitIcons.put("0", R.drawable.num_0);
        digitIcons.put("1", R.drawable.num_1);
        digitIcons.put("2", R.drawable.num_2);
        digitIcons.put("3", R.drawable.num_3);
        digitIcons.put("4", R.drawable.num_4);
        digitIcons.put("5", R.drawable.num_5);
        digitIcons.put("6", R.drawable.num_6);
        digitIcons.put("7", R.drawable.num_7);
        digitIcons.put("8", R.drawable.num_8);
        digitIcons.put("9", R.drawable.num_9);
        digitIcons.put("x", R.drawable.num_x);
    }

    /**
     * Fills 81 entries, keys 0 to 80 in ascending order, so iteration starts with the placeholder
     * at key 0.
     */
    private void initLevelIcons() {
        // 0 is never a valid resource ID, so level 0 is present in the map but names no image.
        // Unlike a missing key, get(0) returns 0 rather than null.
        levelIcons.put(0, 0);
        levelIcons.put(1, R.drawable.level_1);
        levelIcons.put(2, R.drawable.level_2);
        levelIcons.put(3, R.drawable.level_3);
        levelIcons.put(4, R.drawable.level_4);
        levelIcons.put(5, R.drawable.level_5);
        levelIcons.put(6, R.drawable.level_6);
        levelIcons.put(7, R.drawable.level_7);
        levelIcons.put(8, R.drawable.level_8);
        levelIcons.put(9, R.drawable.level_9);
        levelIcons.put(10, R.drawable.level_10);
        levelIcons.put(11, R.drawable.level_11);
        levelIcons.put(12, R.drawable.level_12);
        levelIcons.put(13, R.drawable.level_13);
        levelIcons.put(14, R.drawable.level_14);
        levelIcons.put(15, R.drawable.level_15);
        levelIcons.put(16, R.drawable.level_16);
        levelIcons.put(17, R.drawable.level_17);
        levelIcons.put(18, R.drawable.level_18);
        levelIcons.put(19, R.drawable.level_19);
        levelIcons.put(20, R.drawable.level_20);
        levelIcons.put(21, R.drawable.level_21);
        levelIcons.put(22, R.drawable.level_22);
        levelIcons.put(23, R.drawable.level_23);
        levelIcons.put(24, R.drawable.level_24);
        levelIcons.put(25, R.drawable.level_25);
        levelIcons.put(26, R.drawable.level_26);
        levelIcons.put(27, R.drawable.level_27);
        levelIcons.put(28, R.drawable.level_28);
        levelIcons.put(29, R.drawable.level_29);
        levelIcons.put(30, R.drawable.level_30);
        levelIcons.put(31, R.drawable.level_31);
        levelIcons.put(32, R.drawable.level_32);
        levelIcons.put(33, R.drawable.level_33);
        levelIcons.put(34, R.drawable.level_34);
        levelIcons.put(35, R.drawable.level_35);
        levelIcons.put(36, R.drawable.level_36);
        levelIcons.put(37, R.drawable.level_37);
        levelIcons.put(38, R.drawable.level_38);
        levelIcons.put(39, R.drawable.level_39);
        levelIcons.put(40, R.drawable.level_40);
        levelIcons.put(41, R.drawable.level_41);
        levelIcons.put(42, R.drawable.level_42);
        levelIcons.put(43, R.drawable.level_43);
        levelIcons.put(44, R.drawable.level_44);
        levelIcons.put(45, R.drawable.level_45);
        levelIcons.put(46, R.drawable.level_46);
        levelIcons.put(47, R.drawable.level_47);
        levelIcons.put(48, R.drawable.level_48);
        levelIcons.put(49, R.drawable.level_49);
        levelIcons.put(50, R.drawable.level_50);
        levelIcons.put(51, R.drawable.level_51);
        levelIcons.put(52, R.drawable.level_52);
        levelIcons.put(53, R.drawable.level_53);
        levelIcons.put(54, R.drawable.level_54);
        levelIcons.put(55, R.drawable.level_55);
        levelIcons.put(56, R.drawable.level_56);
        levelIcons.put(57, R.drawable.level_57);
        levelIcons.put(58, R.drawable.level_58);
        levelIcons.put(59, R.drawable.level_59);
        levelIcons.put(60, R.drawable.level_60);
        levelIcons.put(61, R.drawable.level_61);
        levelIcons.put(62, R.drawable.level_62);
        levelIcons.put(63, R.drawable.level_63);
        levelIcons.put(64, R.drawable.level_64);
        levelIcons.put(65, R.drawable.level_65);
        levelIcons.put(66, R.drawable.level_66);
        levelIcons.put(67, R.drawable.level_67);
        levelIcons.put(68, R.drawable.level_68);
        levelIcons.put(69, R.drawable.level_69);
        levelIcons.put(70, R.drawable.level_70);
        levelIcons.put(71, R.drawable.level_71);
        levelIcons.put(72, R.drawable.level_72);
        levelIcons.put(73, R.drawable.level_73);
        levelIcons.put(74, R.drawable.level_74);
        levelIcons.put(75, R.drawable.level_75);
        levelIcons.put(76, R.drawable.level_76);
        levelIcons.put(77, R.drawable.level_77);
        levelIcons.put(78, R.drawable.level_78);
        levelIcons.put(79, R.drawable.level_79);
        levelIcons.put(80, R.drawable.level_80);
    }

    /**
     * Chat emoji: keys are the bracketed tokens a message carries, e.g. "[smile]". The emoji picker
     * lists them in this order.
     */
    private void initTextIcons() {
        // Keys keep their brackets, so get("smile") returns null while get("[smile]") returns
        // emoji_smile. The table has 20 entries.
        textIcons.put("[smile]", R.drawable.emoji_smile);
        textIcons.put("[laugh]", R.drawable.emoji_laugh);
        textIcons.put("[wink]", R.drawable.emoji_wink);
        textIcons.put("[love]", R.drawable.emoji_love);
        textIcons.put("[cool]", R.drawable.emoji_cool);
        textIcons.put("[cry]", R.drawable.emoji_cry);
        textIcons.put("[angry]", R.drawable.emoji_angry);
        textIcons.put("[shock]", R.drawable.emoji_shock);
        textIcons.put("[sleepy]", R.drawable.emoji_sleepy);
        textIcons.put("[kiss]", R.drawable.emoji_kiss);
        textIcons.put("[shy]", R.drawable.emoji_shy);
        textIcons.put("[sweat]", R.drawable.emoji_sweat);
        textIcons.put("[think]", R.drawable.emoji_think);
        textIcons.put("[clap]", R.drawable.emoji_clap);
        textIcons.put("[thumbsup]", R.drawable.emoji_thumbsup);
        textIcons.put("[heart]", R.drawable.emoji_heart);
        textIcons.put("[rose]", R.drawable.emoji_rose);
        textIcons.put("[fire]", R.drawable.emoji_fire);
        textIcons.put("[gift]", R.drawable.emoji_gift);
        textIcons.put("[party]", R.drawable.emoji_party);
    }
}
