/*
 * Models a live-room message as an envelope and a body. The envelope keeps the kind code, a long
 * time, platform and upType ints, and one Method. Bodies under MessageMethod (Speak, Gift, Guard,
 * Beans, Join) inherit the sender's User, Extend, Fans and Channel. Upgrade, System, Box, Play,
 * Hot, Leave and Guess extend Method directly and carry only their own fields. A reader reaches
 * body data by casting getMethod() to the subclass that matches code. Every type here is
 * Serializable, so a message and all its nested objects can go through Java object streams.
 */
package tv.elvodex.elvodex.bean;

import java.io.Serializable;

/**
 * One IM message of a live room. code tells the kind ("100001" chat, "300001" gift, "400001" join, ...);
 * method holds its body, decoded from the JSON key named after the body's class ("speak", "gift", ...).
 */
public class ChatMessageBean implements Serializable {
    /**
     * code is a string, so kind checks must use equals, not ==. It is null on a bean made by the
     * no-arg constructor.
     */
    private String code;
    /**
     * time is a long with no unit fixed here; it stays 0 on beans built with the two-argument
     * constructor until setTime is called.
     */
    private long time;
    private int platform;
    private int upType;
    /**
     * Declared as the empty base type so it can hold any body. The reader's cast must match the
     * stored subclass or a ClassCastException is thrown; for example, casting a Join body to Speak
     * fails even though both extend MessageMethod.
     */
    private Method method;
    /**
     * Leaves every field at its default: code and method are null, and time, platform and upType
     * are 0.
     */
    public ChatMessageBean() {
    }

    /**
     * Builds a message from a kind and a body only. time, platform and upType stay 0, so code that
     * needs them must call their setters afterwards.
     */
    public ChatMessageBean(String code, Method method) {
        this.code = code;
        this.method = method;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getUpType() {
        return upType;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * Method declares no fields or methods; it only gives every body type a common Serializable
     * parent for the method field.
     */
    public static class Method implements Serializable {
    }

    /**
     * A message sent by a user: who sent it, their role flags and fan badge.
     */
    public static class MessageMethod extends Method {
        /**
         * These four fields are inherited by each MessageMethod subclass, so Speak, Gift, Guard,
         * Beans and Join all expose getUser(), getExtend(), getFans() and getChannel(). Each of
         * these is null when that part was never set.
         */
        private User user;
        private Extend extend;
        private Fans fans;
        private Channel channel;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public Extend getExtend() {
            return extend;
        }

        public void setExtend(Extend extend) {
            this.extend = extend;
        }

        public Fans getFans() {
            return fans;
        }

        public void setFans(Fans fans) {
            this.fans = fans;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }
    }

    public static class User implements Serializable {
        private String uid;
        private String name;
        private String avatar;
        /**
         * level is an int and reads 0 when unset, so a level of 0 and a missing level look the
         * same.
         */
        private int level;
        private String room_number;
        private String country;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getRoom_number() {
            return room_number;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }

    public static class Extend implements Serializable {
        /**
         * The three flags are ints, not booleans, and nothing here limits them to 0 and 1. Code
         * testing them compares numbers, such as is_guard != 0, and a flag that was never set
         * reads 0.
         */
        private int is_zb;
        private int is_fg;
        private int is_guard;

        public int getIs_zb() {
            return is_zb;
        }

        public void setIs_zb(int is_zb) {
            this.is_zb = is_zb;
        }

        public int getIs_fg() {
            return is_fg;
        }

        public void setIs_fg(int is_fg) {
            this.is_fg = is_fg;
        }

        public int getIs_guard() {
            return is_guard;
        }

        public void setIs_guard(int is_guard) {
            this.is_guard = is_guard;
        }
    }

    public static class Fans implements Serializable {
        /**
         * Fans has its own cid, name and level, kept apart from User's name and level.
         * getFans().getLevel() and getUser().getLevel() are separate numbers, so a reader must
         * pick the right object.
         */
        private String cid;
        private String name;
        private int level;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class Channel implements Serializable {
        /**
         * cid and rid are strings, while platType and screenType are ints that read 0 when unset.
         */
        private String cid;
        private String rid;
        private int platType;
        private int screenType;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public int getPlatType() {
            return platType;
        }

        public void setPlatType(int platType) {
            this.platType = platType;
        }

        public int getScreenType() {
            return screenType;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }
    }

    /**
     * Anchor holds only a name and is used as a field by both Gift and Guard.
     */
    public static class Anchor implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Badge implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Speak adds its text body to the inherited sender fields. Its BarrageBean is
     * Speak.BarrageBean, a different class from Gift.GiftBean.BarrageBean despite the same simple
     * name, so references from outside must name the outer class.
     */
    public static class Speak extends MessageMethod {
        private BarrageBean barrage;
        private String gagType;

        public BarrageBean getBarrage() {
            return barrage;
        }

        public void setBarrage(BarrageBean barrage) {
            this.barrage = barrage;
        }

        public String getGagType() {
            return gagType;
        }

        public void setGagType(String gagType) {
            this.gagType = gagType;
        }

        public static class BarrageBean implements Serializable {
            private int type;
            /**
             * type is an int while num, msg and color are strings. None is checked here, so color
             * is passed on in whatever form it was set.
             */
            private String num;
            private String msg;
            private String color;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }

    /**
     * Besides the gift itself, a gift body can carry the Anchor, an Upgrade and a PKScore. Each is
     * null when it was not set, so readers check every one before use.
     */
    public static class Gift extends MessageMethod {
        private GiftBean gift;
        private Anchor anchor;
        private Upgrade upgrade;
        private PKScore pkScore;

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public Anchor getAnchor() {
            return anchor;
        }

        public void setAnchor(Anchor anchor) {
            this.anchor = anchor;
        }

        public Upgrade getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(Upgrade upgrade) {
            this.upgrade = upgrade;
        }

        public PKScore getPkScore() {
            return pkScore;
        }

        public void setPkScore(PKScore pkScore) {
            this.pkScore = pkScore;
        }

        public static class GiftBean implements Serializable {
            private String gift_id;
            private String name;
            private String img;
            private String resource_path;
            private String screen_effect;
            /**
             * send_count and critical_count are text while is_critical is an int. A count used in
             * arithmetic must be parsed first, and Integer.parseInt throws NumberFormatException
             * on text that is not a plain integer.
             */
            private String send_count;
            private String word;
            private String critical_count;
            private int is_critical;
            /**
             * Inside GiftBean the simple name BarrageBean resolves to the nested
             * GiftBean.BarrageBean below, not to Speak.BarrageBean.
             */
            private BarrageBean barrage;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getResource_path() {
                return resource_path;
            }

            public void setResource_path(String resource_path) {
                this.resource_path = resource_path;
            }

            public String getScreen_effect() {
                return screen_effect;
            }

            public void setScreen_effect(String screen_effect) {
                this.screen_effect = screen_effect;
            }

            public String getSend_count() {
                return send_count;
            }

            public void setSend_count(String send_count) {
                this.send_count = send_count;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public String getCritical_count() {
                return critical_count;
            }

            public void setCritical_count(String critical_count) {
                this.critical_count = critical_count;
            }

            public int getIs_critical() {
                return is_critical;
            }

            public void setIs_critical(int is_critical) {
                this.is_critical = is_critical;
            }

            public BarrageBean getBarrage() {
                return barrage;
            }

            public void setBarrage(BarrageBean barrage) {
                this.barrage = barrage;
            }

            public static class BarrageBean implements Serializable {
                private String img;
                private String effect_mobile;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getEffect_mobile() {
                    return effect_mobile;
                }

                public void setEffect_mobile(String effect_mobile) {
                    this.effect_mobile = effect_mobile;
                }
            }
        }
    }

    public static class PKScore implements Serializable {
        /**
         * self and opponent are plain ints; with self 120 and opponent 80, a reader comparing them
         * sees a lead of 40. isFinal is an int kept as given.
         */
        private int self;
        private int opponent;
        private int isFinal;

        public int getSelf() {
            return self;
        }

        public void setSelf(int self) {
            this.self = self;
        }

        public int getOpponent() {
            return opponent;
        }

        public void setOpponent(int opponent) {
            this.opponent = opponent;
        }

        public int getIsFinal() {
            return isFinal;
        }

        public void setIsFinal(int isFinal) {
            this.isFinal = isFinal;
        }
    }

    /**
     * Gift, Guard and Beans all hold an Upgrade as a field. Because Upgrade also extends Method,
     * an Upgrade can arrive nested in those bodies or stand alone as a body of its own.
     */
    public static class Guard extends MessageMethod {
        private Anchor anchor;
        private Upgrade upgrade;

        public Anchor getAnchor() {
            return anchor;
        }

        public void setAnchor(Anchor anchor) {
            this.anchor = anchor;
        }

        public Upgrade getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(Upgrade upgrade) {
            this.upgrade = upgrade;
        }
    }

    public static class Beans extends MessageMethod {
        private Upgrade upgrade;

        public Upgrade getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(Upgrade upgrade) {
            this.upgrade = upgrade;
        }
    }

    /**
     * Join adds no fields; all its data is the inherited user, extend, fans and channel. Leave is
     * different: it extends Method directly and carries none of these.
     */
    public static class Join extends MessageMethod {
    }

    /**
     * A fan-club or platform level reached by uName; fans or platform is set.
     */
    public static class Upgrade extends Method {
        /**
         * The two levels have different types, so they are read differently.
         * getFans().getInfo().getLevel() is an int that returns 0 when unset, while
         * getPlatform().getLevel() is a string that returns null when unset.
         */
        private FansBean fans;
        private PlatformBean platform;
        private String uName;
        /**
         * The accessors are getuName and setuName, with a lower-case u matching the field name,
         * not getUName.
         */
        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        public FansBean getFans() {
            return fans;
        }

        public void setFans(FansBean fans) {
            this.fans = fans;
        }

        public PlatformBean getPlatform() {
            return platform;
        }

        public void setPlatform(PlatformBean platform) {
            this.platform = platform;
        }

        public static class FansBean implements Serializable {
            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public static class InfoBean implements Serializable {
                private int level;

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }
            }
        }

        public static class PlatformBean implements Serializable {
            private String level;

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }

    /**
     * Inside ChatMessageBean and its nested classes the simple name System means this class, not
     * java.lang.System, so a call such as currentTimeMillis must be written
     * java.lang.System.currentTimeMillis().
     */
    public static class System extends Method {
        private SystemBean system;
        /**
         * System keeps its own User field because it extends Method, not MessageMethod, and so
         * inherits no sender fields.
         */
        private User user;

        public SystemBean getSystem() {
            return system;
        }

        public void setSystem(SystemBean system) {
            this.system = system;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public static class SystemBean implements Serializable {
            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Box wraps a single GetBox; because the field is named getBox, its accessor is getGetBox.
     */
    public static class Box extends Method {
        private GetBox getBox;

        public GetBox getGetBox() {
            return getBox;
        }

        public void setGetBox(GetBox getBox) {
            this.getBox = getBox;
        }
    }

    public static class GetBox implements Serializable {
        /**
         * treasureNickname and getTreasureNickname are two separate fields. Their getters,
         * getTreasureNickname() and getGetTreasureNickname(), differ by only one get, so it is
         * easy to call the wrong one.
         */
        private String getBean;
        private String propName;
        private String treasureNickname;
        private String getTreasureNickname;

        public String getGetBean() {
            return getBean;
        }

        public void setGetBean(String getBean) {
            this.getBean = getBean;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }

        public String getTreasureNickname() {
            return treasureNickname;
        }

        public void setTreasureNickname(String treasureNickname) {
            this.treasureNickname = treasureNickname;
        }

        public String getGetTreasureNickname() {
            return getTreasureNickname;
        }

        public void setGetTreasureNickname(String getTreasureNickname) {
            this.getTreasureNickname = getTreasureNickname;
        }
    }

    public static class Play extends Method {
        /**
         * status is an int with no range fixed here, and it reads 0 when it was never set.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class Hot extends Method {
        /**
         * viewNum is an int, so the largest count it can hold is 2147483647.
         */
        private int viewNum;

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }
    }

    public static class Leave extends Method {
    }

    /**
     * Unlike its sibling bodies, Guess is an inner class, not a static one. Each instance is tied
     * to an enclosing ChatMessageBean and is created as outer.new Guess(), and serializing a Guess
     * writes that outer bean too.
     */
    public class Guess extends Method {
        private String content;
        private String push_type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }
    }
}
