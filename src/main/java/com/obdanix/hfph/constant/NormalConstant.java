/*
 * Holds constants shared across the app: request-kind markers (GET, POST and the file-upload
 * variants), preference keys for the logged-in user's profile, a broadcast action for the house
 * comparison list, SMS and CAS login values, and text templates. The templates contain brace parts
 * such as {content}, {localVersion} or {paramNum} that a caller must replace before showing or
 * sending them. For example, SIFTLIST_MESSAGE with paramNum 3 and itemNum 12 reads
 * "亲，已选3个条件，共筛选出12个楼盘". IS_DEBUG is a compile-time false.
 */
package com.obdanix.hfph.constant;

/**
 * 综合常量
 */
public class NormalConstant{
    /**
     * 判断是不是在调试,然后改变一下状态
     */
    public static final boolean IS_DEBUG = false;
    /**
     * GET请求
     */
    public static final String GET = "GET";
    /**
     * POST请求
     */
    public static final String POST = "POST";

    /**
     * 返回的是字符串，而不是JSON
     */
    public static final String GET_STRING = "getString";
    /**
     * 不返回结果
     */
    public static final String GET_WITHOUTRESULT = "GETWITHOUTRESULT";
    /**
     * 上传文件
     */
    public static  final String POST_FILE = "file";
    /**
     * 上传多张文件
     */
    public static final String POST_MORE_FILE = "morefile";
    /**
     * 上传图片
     */
    public static final String POST_PHOTO = "filephoto";
    /**
     * 唯一验证标识
     */
    public static final String POST_SIGN = "postSign";
    /**
     * 长时间请求标识
     */
    public static final String POST_LONG_TIMEOUT = "postLongTimeout";
    /**
     * 上传任务图标
     */
    public static final String POST_TASK_FILE = "postTaskFile";

    /**
     * A request-kind marker in the same group as the other POST_* strings, for uploading a wav
     * file.
     */
    public static final String POST_WAV_FILE = "postWavFile";

    /**
     * 共享preference
     */
    public static final String PREFERENCE_NEWHOUSEUSERID_KEY = "newhouseUserId";
    /**
     * Each key is the name that one profile field is stored and read under. Saving and loading
     * must use the same constant, because a different string addresses a different entry.
     */
    public static final String PREFERENCE_USERNAME_KEY = "username";
    public static final String PREFERENCE_PASSWORD_KEY = "password";
    public static final String PREFERENCE_MOBILE_KEY = "mobile";
    public static final String PREFERENCE_EMAIL_KEY = "email";
    public static final String PREFERENCE_REGISTERTIME_KEY = "registerTime";
    public static final String PREFERENCE_LASTLOGINTIME_KEY = "lastLoginTime";
    public static final String PREFERENCE_USERLEVELNAME_KEY = "userlevelname";
    public static final String PREFERENCE_USERMONEY_KEY = "usermoney";
    public static final String PREFERENCE_ID_KEY = "id";
    public static final String PREFERENCE_NICKNAME_KEY = "nickname";
    public static final String PREFERENCE_SEX_KEY = "sex";
    public static final String PREFERENCE_REALNAME_KEY = "realName";
    public static final String PREFERENCE_ISZHUCHANG_KEY = "iszhuchang";
    public static final String PREFERENCE_BIRTHYEAR_KEY = "birthyear";
    public static final String PREFERENCE_BIRTHMONTH_KEY = "birthmonth";
    public static final String PREFERENCE_BIRTHDAY_KEY = "birthday";
    public static final String PREFERENCE_LINKS_KEY = "links";
    public static final String PREFERENCE_USERICON_KEY = "userIcon";

    public static final String PREFERENCE_LOGINUSER = "loginuser";
    public static final String HOUSE_DETAILS_PREF = "housedetailspref";


    /**
     * 楼盘对比列表的广播标识
     */
    public static final String HOUSE_COMPARESION_LIST = "com.obdanix.hfph.house.reciver";

    /**
     * Sets the comparison list limit at five houses; nothing in this class enforces it.
     */
    public static final int NEWHOUSE_MAX_COMPARE_NUM = 5;

    /**
     * 短信发送的账号
     */
    public static final String SMS_ACCOUNT = "SMS_ACCOUNT_PLACEHOLDER";
    /**
     * 短信密码
     */
    public static final String SMS_PASSWORD = "SMS_PASSWORD_PLACEHOLDER";
    /**
     * 短信验证码内容的模板
     */
    public static final String SMS_CODE_TEMPLATE = "您的验证码是：【{content}】。请不要把验证码泄露给其他人。如非本人操作，可不用理会！";
    /**
     * CAS系统的登录信息
     */
    public static final String CAS_ACCOUNT = "admin";
    /**
     * Paired with CAS_ACCOUNT as the login for the CAS system.
     */
    public static final String CAS_PASSWORD = "CAS_PASSWORD_PLACEHOLDER";
    /**
     * 关于APP升级的情况
     */
    public static final String VERSION_CONTENT = "本地版本:{localVersion}\n最新版本:{newVersion}\n升级内容:{content}";

    /**
     * 筛选的排行列表 提示信息
     */
    public static final String SIFTLIST_MESSAGE = "亲，已选{paramNum}个条件，共筛选出{itemNum}个楼盘";

    /**
     * Key for a first-start flag. The string must stay exactly as written so that a value already
     * stored under it is still found.
     */
    public static final String ISFRIST_START = "isFristStart";
}
