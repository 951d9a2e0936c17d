/*
 * Collects the event name strings the app reports to analytics, grouped into one nested class per
 * feature area: permissions, settings, account, search, user, gifts, stream viewing, broadcasting,
 * genre, language, sign-up and login. Each value is the literal text a provider receives, so
 * editing a value changes the name that is sent. The nested classes are not static, but every
 * field is a compile-time constant, which Java allows in an inner class. Callers can therefore
 * read, for example, AnalyticsEvents.LoginEvents.loginButton without creating any instance.
 */
package tv.elvodex.elvodex.analytics.core;

public class AnalyticsEvents {

    /**
     * Names for the three permission prompts: access to media files, access to the camera for
     * pictures and video, and access to audio recording.
     */
    public class PermissionEvents {
        public static final String mediaAccess = "Access to photos, media and files";
        public static final String videoAccess = "Access to pictures and record video";
        public static final String audioAccess = "Access to record audio";
    }

    /**
     * Names for taps on the settings screen entries.
     */
    public class SettingsEvents {
        public static final String clearCache = "Clicked Clear Cache";
        public static final String aboutUs = "Clicked About Us";
        public static final String checkUpdate = "Clicked Check for update";
    }

    /**
     * Names for linking a Facebook or Google account and for logging out.
     */
    public class AccountEvents {
        public static final String facebookLink = "Clicked Facebook Account Link";
        public static final String googleLink = "Clicked Google Account Link";
        public static final String logOut = "Clicked Log Out";
    }

    /**
     * Names for search actions, from opening search and entering a query to clearing history and
     * picking a popular search.
     */
    public class SearchEvents {
        public static final String searchButton = "Clicked Search Button";
        public static final String searchQuery = "Entered Search Query";
        public static final String deleteSearchHistory = "Clicked Delete Search History Button";
        public static final String popularSearches = "Clicked Popular Searches";
    }

    /**
     * Names for actions on another user: opening the user, reporting, following and unfollowing.
     */
    public class UserEvents {
        public static final String userIcon = "Clicked User Icon";
        public static final String reportButton = "Clicked Report Button";
        public static final String followButton = "Clicked Follow";
        /**
         * The parentheses and their words are part of the sent name.
         */
        public static final String unfollowButton = "Clicked Followed (to unfollow)";
    }

    /**
     * Names for the gifting and item flow: choosing a gift and quantity, giving it, deferring or
     * topping up, and selecting and using items.
     */
    public class GiftEvents {
        public static final String giftSelection = "Clicked Gift Selection";
        public static final String quantityMenu = "Clicked Quantity Menu";
        public static final String giveButton = "Clicked Give Button";
        public static final String later = "Clicked Later";
        public static final String topUpNow = "Clicked Top Up Now";
        public static final String itemsSelection = "Clicked Items Selection";
        public static final String useButton = "Clicked Use Button";
        /**
         * The backslash escapes put literal double quotes into the name, so the sent text contains
         * the quotation marks.
         */
        public static final String howToGetItems = "Clicked \"How do I get items?\"";
        public static final String topUp = "Clicked Top Up";
    }

    /**
     * Names for viewer actions inside a stream, such as viewing, chatting, sharing, ranking and
     * collecting or sending eggs.
     */
    public class StreamEvents {
        public static final String viewStream = "Viewed Stream";
        public static final String chatButton = "Clicked Chat Button";
        public static final String sharingButton = "Clicked Sharing Button";
        public static final String eggsGiftingButton = "Clicked Eggs Gifting Button";
        public static final String rankIcon = "Clicked Rank Icon";
        public static final String collectEggs = "Collected Eggs";
        public static final String sendEggs = "Sent Eggs";
        public static final String sendChatMessage = "Sent Chat Message";
    }

    /**
     * Names for the broadcaster's flow, from describing the stream and picking categories and
     * languages to starting, adjusting and stopping it.
     */
    public class BroadcastEvents {
        /**
         * The escaped quotes become part of the name, as with howToGetItems.
         */
        public static final String whatAreYouDoing = "Entered \"What are you doing right now\"";
        public static final String selectCategories = "Selected Categories";
        public static final String selectLanguages = "Selected Languages";
        public static final String startStreaming = "Clicked Start Streaming";
        public static final String enhanceFeature = "Clicked Enhance Feature";
        public static final String landscapeButton = "Clicked Landscape Button";
        public static final String changeCamera = "Clicked Change Camera";
        /**
         * This value is written without spaces, so an exact-match lookup treats it as a different
         * name from "Clicked Stop Streaming".
         */
        public static final String stopStreaming = "ClickedStopStreaming";
        public static final String confirmStopStreaming = "Clicked Confirm Stop Streaming";
    }

    public class GenreEvents {
        public static final String genreBanner = "Clicked Genre Banner";
    }

    public class LanguageEvents {
        public static final String languageButton = "Clicked Language Button";
    }

    /**
     * Names for each sign-up step, from entering a display name, code and passwords through
     * accepting the terms to a successful sign-up.
     */
    public class SignUpEvents {
        public static final String displayName = "Entered Display Name";
        /**
         * The value ends with a space, and that space is part of the name that is sent.
         */
        public static final String verificationCode = "Entered Verification Code ";
        public static final String password = "Entered Password";
        public static final String passwordVerification = "Entered Password Verification";
        public static final String termsAndConditions = "Clicked Terms and conditions";
        public static final String privacyPolicy = "Clicked Privacy Policy";
        public static final String signUpButton = "Clicked Sign Up Button";
        /**
         * The trailing space is part of the sent name, as with verificationCode.
         */
        public static final String profilePicture = "Entered Profile Picture ";
        public static final String signUpSuccess = "Successful Sign Up";
        public static final String smsCode = "Clicked SMS code";
    }

    /**
     * For Facebook and Google this class pairs a click name with a logged-in name, so a started
     * attempt and a completed login are separate events.
     */
    public class LoginEvents {
        public static final String facebookLogin = "Clicked Facebook Login";
        public static final String facebookLoggedIn = "Logged In with Facebook";
        public static final String googleLogin = "Clicked Google Login";
        public static final String googleLoggedIn = "Logged In with Google";
        /**
         * The text that is sent reads "Forget Password".
         */
        public static final String forgotPassword = "Clicked Forget Password";
        /**
         * The trailing space is part of the sent name.
         */
        public static final String loginButton = "Clicked Login Button ";
        public static final String phoneLoggedIn = "Logged in with phone number";
    }
}
