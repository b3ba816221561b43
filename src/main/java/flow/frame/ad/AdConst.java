/*
 * Shared constants for the ad code: a log tag, string codes for data-source type, product,
 * entrance and data channel, and integer codes for ad sources, show styles and data types. As
 * interface fields they are implicitly public, static and final, so any implementing class can use
 * them unqualified. Each group is its own code space, and the same number can appear in two groups
 * with unrelated meanings.
 */
package flow.frame.ad;

public interface AdConst {

    String LOG_TAG = "Ad_SDK";
    //请求广告不到的数据
    String UNABLE_TO_RETRIEVE = "UNABLE-TO-RETRIEVE";

    /**
     * 初始化类型（支持离线以及在线）
     */
    String AD_DATA_SOURCE_TYPE_OFFLINE = "0";
    /**
     * These two source-type codes are strings, so they never equal the integer source codes below,
     * even where the digits match.
     */
    String AD_DATA_SOURCE_TYPE_ONLINE = "1";

    //离线类型
    int ADV_DATA_SOURCE_BIG_DATA_LOCAL_PRIORITY = 0;  //大数据广告
    /**
     * Offline codes are 0, 1 and 3 to 7. Code 2 belongs to a network source further down, so a
     * range test of 0 to 7 would not pick out offline sources alone.
     */
    int ADV_DATA_SOURCE_LOCAL_CONFIG = 1;             //本地配置广告
    int ADV_DATA_SOURCE_CS_LAUNCHER_CLEAR_BIG_DATA = 3;
    int ADV_DATA_SOURCE_CS_LAUNCHER_CLEAR_QUETTRA = 4;
    int ADV_DATA_SOURCE_BIG_DATA_LOCAL_RECURRENCE = 5;  //再次曝光
    int ADV_DATA_SOURCE_PARR_BOGART = 6;
    int ADV_DATA_SOURCE_MOBIVISTA = 7;


    //联网类型
    int ADV_DATA_SOURCE_GENERAL_ONLINE_DATA = 12;        //通用数据源
    /**
     * Listed out of numeric order (14 before 13); only the value identifies a source, not its
     * position.
     */
    int ADV_DATA_SOURCE_LOCAL_CONFIG_CN = 14;            //国内数据源
    int ADV_DATA_SOURCE_INTELLIGENT = 13;                //智能算法
    int ADV_DATA_SOURCE_INTELLIGENT_CLASSIFY = 15;       //智能算法区分国内国外

    /**
     * Across both lists no two source codes share a value. They run from 0 to 65 with gaps; for
     * example, 17 to 19 and 22 to 33 are unused.
     */
    int AD_DATA_SOURCE_ADMOB = 8;    //Admob在线数据源
    int AD_DATA_SOURCE_MOBILE_CORE_INTERSTITIAL = 9;    //移动多盟插屏数据源
    int AD_DATA_SOURCE_MOBILE_CORE_BANNER = 10;    //移动多盟banner数据源
    int AD_DATA_SOURCE_FACEBOOK_NATIVE = 2;    //Facebook在线数据源
    int AD_DATA_SOURCE_FACEBOOK_INTERSTITIAL = 11;  //Facebook插屏数据源
    int AD_DATA_SOURCE_LOOP_ME = 16;  //Loopme插屏数据源
    int AD_DATA_SOURCE_CHEETAH = 21;
    int AD_DATA_SOURCE_APPLOVIN_LEGACY = 20;
    /**
     * Values are not assigned in listing order: 50 sits between 20 and 34 here.
     */
    int AD_DATA_SOURCE_APPLOVIN_REWARD = 50;  //播放Reward的视频
    int AD_DATA_SOURCE_VUNGLE = 34;
    int AD_DATA_SOURCE_CS = 35;  //CS在线数据源
    int AD_DATA_SOURCE_S2S = 36; //云服务器数据源
    int AD_DATA_SOURCE_IRONSCR = 37;
    int AD_DATA_SOURCE_CHEETAH_VIDEO = 38;
    int AD_DATA_SOURCE_MOPUB = 39;
    int AD_DATA_SOURCE_UNITY = 41;
    int AD_DATA_SOURCE_AMAZON = 56;
    int AD_DATA_SOURCE_DISPLAY_IO_INTERSTITIAL = 59;
    int AD_DATA_SOURCE_CRITEO = 60;
    int AD_DATA_SOURCE_BAI_DU = 63;
    int AD_DATA_SOURCE_GDT = 62;
    int AD_DATA_SOURCE_TOU_TIAO = 64;
    int AD_DATA_SOURCE_SIGMOB = 65;


    //广告样式
    int ONLINE_AD_SHOW_TYPE_BANNER = 1;
    /**
     * Show styles run 1 to 8 and then 10; 9 is not used by any of these.
     */
    int ONLINE_AD_SHOW_TYPE_FULL_SCREEN = 2;
    int ONLINE_AD_SHOW_TYPE_NATIVE = 3;
    int ONLINE_AD_SHOW_TYPE_VIDEO = 4;
    int ONLINE_AD_SHOW_TYPE_BANNER_300_250 = 5;
    int ONLINE_AD_SHOW_TYPE_INFO_FLOW = 6;
    int ONLINE_AD_SHOW_TYPE_FULL_SCREEN_VIDEO = 7;
    int ONLINE_AD_SHOW_TYPE_SPLASH = 8;
    int ONLINE_AD_SHOW_TYPE_INFO_FLOW_EXPRESS = 10;

    /**
     * Data types reuse 1 and 2, which are also show-style values. The two sets are told apart by
     * the field they fill, not by value.
     */
    int DATA_TYPE_CHILD_MODULES = 1;
    int DATA_TYPE_CONTENTS = 2;

    String CS_RAMDOM = "Z29yYW5kb20=";

    /**
     * 当前产品ID
     */
    String PRODUCT_ID_CSZ_LAUNCHER_APPCENTER = "1";
    /**
     * Product ids are numeric strings compared as text, so "10" sorts before "2" and "05" would
     * not equal "5". Among these they run 1 to 69 plus 90, with none repeated and 24 to 30 unused.
     */
    String PRODUCT_ID_APPCENTER = "3";
    String PRODUCT_ID_CS_LAUNCHER_APPCENTER = "2";
    String PRODUCT_ID_CS_KEYBOARD = "4";
    String PRODUCT_ID_CS_LAUNCHER = "5";
    String PRODUCT_ID_CS_SMS = "6";
    String PRODUCT_ID_CS_LOCKER = "7";
    String PRODUCT_ID_CS_KEYBOARD_OLD = "9";
    String PRODUCT_ID_CSZ_LAUNCHER = "8";
    String PRODUCT_ID_CS_WEATHER = "12";
    String PRODUCT_ID_CSZ_SMS = "13";
    String PRODUCT_ID_CS_LOCKER_CN = "14";
    String PRODUCT_ID_CSZ_SPEED = "15";
    String PRODUCT_ID_CS_POWER_MASTER = "16";
    String PRODUCT_ID_GAME_CENTER = "17";
    String PRODUCT_ID_DAILY_REC = "18";
    String PRODUCT_ID_SUPER_WALLPAPER = "19";
    String PRODUCT_ID_APP_LOCKER = "20";
    String PRODUCT_ID_CSZ_CAMERA = "21";
    String PRODUCT_ID_CS_KEYBOARD_EMBED = "31";
    String PRODUCT_ID_LAST_BROWSER = "32";
    String PRODUCT_ID_ONE_KEY_LOCKER = "33";
    String PRODUCT_ID_CSZ_FLASHLIGHT = "41";
    String PRODUCT_ID_CSZ_LAUNCHER_FOR_APK = "22";
    String PRODUCT_ID_CS_CALLER = "42";
    String PRODUCT_ID_CS_POWER_MASTER_PRO = "43";
    String PRODUCT_ID_CS_DARLING = "44";
    String PRODUCT_ID_CS_SECURITY = "37";
    String PRODUCT_ID_CS_MUSIC_PLAYER = "38";
    String PRODUCT_ID_CS_KEYBOARD_PRO = "39";
    String PRODUCT_ID_CS_GAME = "40";
    String PRODUCT_ID_CS_NETWORK_SECURITY = "57";
    String PRODUCT_ID_CUCKOO_NEWS = "36";
    String PRODUCT_ID_DOUBLE_OPEN = "35";
    String PRODUCT_ID_CS_DIAL = "34";
    String PRODUCT_ID_T_ME_THEME = "23";
    String PRODUCT_ID_CS_DOUBLE_OPEN = "50";
    String PRODUCT_ID_LAST_LAUNCHER = "11";
    String PRODUCT_ID_LAST_LAUNCHER_PAY = "48";
    String PRODUCT_ID_BCD_CLEANER = "47";
    String PRODUCT_ID_BCD_SECURITY = "49";
    String PRODUCT_ID_POWER_MASTER_PLUS = "51";
    String PRODUCT_ID_PRIVACY_BUTLER = "56";    // 保护管家的Product Id
    String PRODUCT_ID_BCD_SECURITY_PLUS = "64";
    String PRODUCT_ID_SIMPLE_CLOCK = "55";
    String PRODUCT_ID_MUSIC_PLAYER_MASTER = "54";
    String PRODUCT_ID_CS_TRANSFER = "45";
    String PRODUCT_ID_CS_BFLASHLIGHT = "46";
    String PRODUCT_ID_KITTY_PLAY = "10";
    String PRODUCT_ID_COOL_SMS = "59";
    String PRODUCT_ID_CS_TOUCHER = "68";
    String PRODUCT_ID_SUPER_SECURITY = "69";
    String PRODUCT_ID_DOOM_RACING = "65";
    String PRODUCT_ID_MY_WEATHER_REPORTER = "58";
    String PRODUCT_ID_STIKER_PHOTO_EDITOR = "61";
    String PRODUCT_ID_V_LAUNCHER = "60";

    String PRODUCT_ID_BLUE_BATTERY = "66";

    String PRODUCT_ID_BUBBLE_FISH = "67";
    String PRODUCT_ID_ALPHA_SECURITY = "62";                   //阿尔法安全
    String PRODUCT_ID_LETS_CLEAN = "63";
    String PRODUCT_ID_KEYBOARD_LAB = "90";                     // keyboard lab
    String PRODUCT_ID_HI_KEYBOARD = "53";                     // hi keyboard
    String PRODUCT_ID_CSZ_PHOTO_EDITOR = "52";                 //cszPhotoEditor
    /**
     * Entrance ids "1" and "2" equal some product ids and data channels as strings; they carry
     * meaning only in the field they are used for.
     */
    String ENTRANCE_ID_MAIN = "1";
    String ENTRANCE_ID_THEME = "2";
    String DATA_CHANNEL_ALPHA_SECURITY = "54";                  //阿尔法安全的data_channel
    /**
     * A product's data channel is a separate code, not its product id. The keyboard pair, for
     * example, is product "4" but channel "2", so a channel must be looked up by name, not derived
     * from the id.
     */
    String DATA_CHANNEL_COMMON = "1";                       //公共data_channel
    String DATA_CHANNEL_CS_KEYBOARD = "2";                  //键盘的data_channel
    String DATA_CHANNEL_GAME_CENTER = "3";
    String DATA_CHANNEL_CS_SMS = "4";                       //短信key data_channel
    String DATA_CHANNEL_CS_LOCKER = "5";                    //安全锁data_channel
    String DATA_CHANNEL_CSZ_LAUNCHER = "6";                 //自建桌面data_channel，广告
    String DATA_CHANNEL_CS_KEYBOARD_OLD = "8";          //旧版keyboard data_channel
    /**
     * Channel "7" has no product id of the same name among these constants.
     */
    String DATA_CHANNEL_AD_SDK = "7";
    String DATA_CHANNEL_CS_LAUNCHER = "9";
    String DATA_CHANNEL_CS_WEATHER = "11";
    String DATA_CHANNEL_KITTY_PLAY = "21";
    String DATA_CHANNEL_LAST_LAUNCHER = "10";

    String DATA_CHANNEL_CSZ_SMS = "12";
    String DATA_CHANNEL_CS_LOCKER_CN = "13";
    String DATA_CHANNEL_CSZ_SPEED = "14";
    String DATA_CHANNEL_CS_POWER_MASTER = "15"; //CS Power-Master
    /**
     * Channel values run 1 to 61 with none repeated; only 32 is unused.
     */
    String DATA_CHANNEL_CS_POWER_MASTER_PRO = "35";
    String DATA_CHANNEL_APP_LOCKER = "18";
    String DATA_CHANNEL_SUPER_WALLPAPER = "17";
    String DATA_CHANNEL_DAILY_REC = "16";
    String DATA_CHANNEL_CSZ_CAMERA = "19";
    String DATA_CHANNEL_CSZ_LAUNCHER_FOR_APK = "20";
    String DATA_CHANNEL_LAST_LAUNCHER_PAY = "40";
    String DATA_CHANNEL_CS_KEYBOARD_EMBED = "22";
    String DATA_CHANNEL_LAST_BROWSER = "23";
    String DATA_CHANNEL_ONE_KEY_LOCKER = "24";
    String DATA_CHANNEL_CS_KEYBOARD_PRO = "30";
    String DATA_CHANNEL_CS_NETWORK_SECURITY = "49";
    String DATA_CHANNEL_CS_SECURITY = "28";
    String DATA_CHANNEL_CS_MUSIC_PLAYER = "29";
    String DATA_CHANNEL_CS_GAME = "31";
    String DATA_CHANNEL_CUCKOO_NEWS = "27";
    String DATA_CHANNEL_CSZ_FLASHLIGHT = "33";
    String DATA_CHANNEL_CS_CALLER = "34";
    String DATA_CHANNEL_CS_DARLING = "36";
    String DATA_CHANNEL_DOUBLE_OPEN = "26";
    String DATA_CHANNEL_CS_DOUBLE_OPEN = "42";
    String DATA_CHANNEL_POWER_MASTER_PLUS = "43";
    String DATA_CHANNEL_CSZ_PHOTO_EDITOR = "44";
    String DATA_CHANNEL_HI_KEYBOARD = "45";
    String DATA_CHANNEL_BCD_CLEANER = "39";
    String DATA_CHANNEL_BCD_SECURITY = "41";
    String DATA_CHANNEL_SIMPLE_CLOCK = "47";
    String DATA_CHANNEL_MUSIC_PLAYER_MASTER = "46";
    String DATA_CHANNEL_CS_DIAL = "25";
    String DATA_CHANNEL_CS_TRANSFER = "37";
    String DATA_CHANNEL_CS_BFLASHLIGHT = "38";
    String DATA_CHANNEL_PRIVACY_BUTLER = "48";
    String DATA_CHANNEL_STIKER_PHOTO_EDITOR = "53";
    String DATA_CHANNEL_COOL_SMS = "51";
    String DATA_CHANNEL_MY_WEATHER_REPORTER = "50";
    String DATA_CHANNEL_CS_TOUCHER = "60";
    String DATA_CHANNEL_SUPER_SECURITY = "61";
    String DATA_CHANNEL_DOOM_RACING = "57";
    String DATA_CHANNEL_BLUE_BATTERY = "58";
    String DATA_CHANNEL_BCD_SECURITY_PLUS = "56";
    String DATA_CHANNEL_V_LAUNCHER = "52";
    String DATA_CHANNEL_BUBBLE_FISH = "59";

    /**
     * Channels are not declared in numeric order either: "55" comes last although "61" is the
     * highest.
     */
    String DATA_CHANNEL_LETS_CLEAN = "55";

}
