/*
 * Collects the server addresses the app calls, written as string templates. Brace parts such as
 * {keyword}, {userid} or {ticket} must be replaced by the caller before a request. Most parameters
 * sit in name/value path segments, so a value containing a slash adds segments: remarks "a/b"
 * turns /remarks/{remarks} into /remarks/a/b. Some constants share one address:
 * NEWHOUSE_SIGNUP_URL and GROUP_BUYING_APPLY both point to rankapp/tuangou, and
 * GET_COMPARISON_DETAILS and GET_HOUSE_ASSESS both point to rankapp/rankindex.
 * URL_HFPH_SEARCH_BYAREA and CAS_TICKET_URL end in a slash, ready for a value to be appended.
 */
package com.obdanix.hfph.constant;

/**
 * url地址常量的集合
 */
public class UrlConstant {
    /**
     * 首页推荐楼盘地址
     */
    public static final String TOP_ITEM_URL = "http://newhouse.example/wap.php/rankapp/topitem";
    /**
     * 按城区获取排行列表的地址
     */
    public static final String URL_HFPH_SEARCH_BYAREA = "http://newhouse.example/wap.php/paihang/appchengqulist/chengqu/";

    /**
     * 短信验证码地址
     */
    public static final String SEND_SMS_URL = "http://106.ihuyi.cn/webservice/sms.php?method=Submit";
    /**
     * 判断搜索 关键字自动补全的地址
     */
    public static final String AUTOCOMPLET_URL = "http://newhouse.example/wap.php/rankapp/autoinput/type/item/q/{keyword}";
    /**
     * 关键字搜索的地址
     */
    public static final String KEYWORD_SEARCH_URL = "http://newhouse.example/wap.php/rankapp/ranksearch/datatype/2/keyword/{keyword}";
    /**
     * 近期活动的选择信息
     */
    public static final String GET_HOUSE_CHOOSE = "http://newhouse.example/wap.php/rankapp/choosinglist";
    /**
     *  得到徽房八项评比列表信息
     */
    public static final String GET_COMPARISON_DETAILS = "http://newhouse.example/wap.php/rankapp/rankindex";
    /**
     * 通过筛选条件，获取楼盘的列表
     */
    public static final String SIFT_SEARCH_URL = "http://newhouse.example/wap.php/rankapp/ranksearch/datatype/{datatype}/pagesize/{pagesize}/order/{order}/{param}";
    /**
     * 在某个区域内用筛选条件，获取楼盘的列表
     */
    public static final String MAP_SIFT_ITEM_URL = "http://newhouse.example/wap.php/rankapp/areasearch/{param}";
    /**
     * 在某个区域内用坐标条件，获取楼盘的列表
     */
    public static final String MAP_LATLNG_ITEM_URL = "http://newhouse.example/wap.php/rankapp/areasearch/amap/{amap}";
    /**
     * 根据userid改变经纪人在线时间
     */
    public static final String SET_NEWHOUSE_USERLOGIN_URL = "http://newhouse.example/wap.php/rankapp/userloginon/userid/{userid}";
    /**
     * 添加客户的地址
     */
    public static final String RECOMMEND_CUSTOMER_URL = "http://newhouse.example/wap.php/rankapp/rankclient/userid/{userid}/itemid/{itemid}/itemname/{itemname}/username/{username}/userphone/{userphone}/looktime/{looktime}/remarks/{remarks}";
    /**
     * 更改推荐客户的备注信息
     */
    public static final String UPDATE_CUSTOMER_REMARKS_URL = "http://newhouse.example/wap.php/rankapp/rankremarks/id/{id}/userid/{userid}/remarks/{remarks}";
    /**
     * 更具用户的id去获得追踪客户信息
     */
    public static final String MY_CUSTOMER_TRACK_URL = "http://newhouse.example/wap.php/rankapp/getinfoclient/id/{id}";
    /**
     * 更具用户的id去获得相应的经纪人信息
     */
    public static final String NEWHOUSE_FINDUSER_BYID_URL = "http://newhouse.example/wap.php/rankapp/getmyinfo/uid/{id}";
    /**
     * 更新经纪人的追踪信息
     */
    public static final String UPDATE_AGENT_TRACK_URL = "http://newhouse.example/wap.php/rankapp/rankupdate/id/{id}/userid/{userid}/name/advname/advname/{agentName}/advphone/{agentPhone}";
    /**
     * 更新佣金的追踪信息
     */
    public static final String UPDATE_BROKERAGE_TRACK_URL = "http://newhouse.example/wap.php/rankapp/rankupdate/id/{id}/userid/{userid}/name/promoney/value/{value}";
    /**
     * 更新状态的追踪信息
     */
    public static final String UPDATE_CUSTOMER_TRACK_URL = "http://newhouse.example/wap.php/rankapp/rankstate/id/{id}/userstate/{userstate}/userid/{userid}";
    /**
     * 反馈的地址
     */
    public static final String FEEDBACK_URL = "http://newhouse.example/wap.php/rankapp/message/content/{content}/contact/{contact}";
    /**
     * 获取筛选数据
     */
    public static final String SIFTDATA_URL = "http://newhouse.example/wap.php/rankapp/searchparam";
    /**
     * 获取该经纪人所管理的客户列表
     */
    public static final String GET_CUSTOMER_COMMON_BYUSERID_URL = "http://newhouse.example/wap.php/rankapp/getmyclient/userid/{userid}";
    /**
     * 获取用户字段管理的客户信息
     */
    public static final String GET_CUSTOMER_FIELD_BYUSERID_URL = "http://newhouse.example/wap.php/rankapp/getbrokerclient/userid/{userid}";
    /**
     * 获取本地楼盘的tip信息
     */
    public static final String NEWHOUSE_GETITEMTIP_BYID_URL = "http://newhouse.example/wap.php/rankapp/getitemid/itemid/{itemId}";
    /**
     * 徽房排行获取筛选数据的版本号
     */
    public static final String SIFTVERSION_URL = "http://newhouse.example/wap.php/rankapp/version";
    /**
     * 获取客户的状态列表
     */
    public static final String GET_CUSTOMER_STATUS_LIST_URL = "http://newhouse.example/wap.php/rankapp/clientparam";
    /**
     * 我的奖励h5
     */
    public static final String MY_PRIZE_WEB_URL = "http://newhouse.example/wap.php/paihang/vipowninfo/source/app";
    /**
     * 我的特权
     */
    public static final String MY_POWER_WEB_URL = "http://newhouse.example/wap.php/paihang/vipfranchiselist/source/app";
    /**
     * 我的会员卡
     */
    public static final String MY_CARD_WEB_URL = "http://newhouse.example/wap.php/paihang/vipcenter/source/app";
    /**
     * 加入抽奖
     */
    public static final String JOIN_RAFFLE_WEB_URL = "http://newhouse.example/wap.php/paihang/lottery/source/app";
    /**
     * 徽房排行的对比地址
     */
    public static final String HOUSE_COMPARE_URL = "http://newhouse.example/wap.php/paihang/compare/itemid/{itemid}/source/app";

    /**
     * 团购列表
     */
    public static final String GROUP_BUYING_LIST = "http://newhouse.example/wap.php/rankapp/tuangouinfo";

    /**
     * 点赞
     */
    public static final String COMMENT_AGREE = "http://newhouse.example/wap.php/rankapp/remarksupport";
    /**
     * 点评回复
     */
    public static final String COMMENT_REVIEW = "http://newhouse.example/wap.php/rankapp/review";
    /**
     * 楼盘报名
     */
    public static final String NEWHOUSE_SIGNUP_URL = "http://newhouse.example/wap.php/rankapp/tuangou";
    /**
     * 团购楼盘
     */
    public static final String GROUP_BUYING_APPLY = "http://newhouse.example/wap.php/rankapp/tuangou";
    /**
     * 看房申请
     */
    public static final String CHECK_HOUSE_APPLY = "http://newhouse.example/wap.php/rankapp/buyhouse";
    /**
     * 楼盘的各项信息
     */
    public static final String GET_HOUSE_DETAILS = "http://newhouse.example/wap.php/rankapp/rankitem";
    /**
     * 提交点评评级
     */
    public static final String SUBMIT_COMMENT_SCORE = "http://newhouse.example/wap.php/rankapp/gradeinfo";
    /**
     * 提交点评文字
     */
    public static final String SUBMIT_COMMENT_TEXT = "http://newhouse.example/wap.php/rankapp/remark";
    /**
     * 获取点评评级
     */
    public static final String GET_COMMENT_SCORE = "http://newhouse.example/wap.php/rankapp/remarkgrade";
    /**
     * 获取点评详情
     */
    public static final String GET_COMMENT_DETAILS = "http://newhouse.example/wap.php/rankapp/remarkview";
    /**
     * 楼盘介绍
     */
    public static final String GET_HOUSE_INTRODUCE = "http://newhouse.example/wap.php/rankapp/iteminfo";
    /**
     * 楼盘图片
     */
    public static final String GET_HOUSE_PHOTO = "http://newhouse.example/wap.php/rankapp/getitemimg";
    /**
     * 周边配套
     */
    public static final String GET_HOUSE_ASSESS = "http://newhouse.example/wap.php/rankapp/rankindex";
    /**
     * 楼盘新闻
     */
    public static final String GET_HOUSE_NEWS = "http://newhouse.example/wap.php/rankapp/itemnews";
    /**
     * 房型选择
     */
    public static final String GET_HOUSE_CHOOSE_SPINNER = "http://newhouse.example/wap.php/rankapp/chooseparam";
    /**
     * 楼盘户型数量
     */
    public static final String GET_HOUSE_TYPE = "http://newhouse.example/wap.php/rankapp/itemhuxingcount";
    /**
     * 楼盘户型列表
     */
    public static final String GET_HOUSE_TYPE_LIST = "http://newhouse.example/wap.php/rankapp/itemhuxinglist";
    /**
     * 周边楼盘
     */
    public static final String GET_NEAR_HOUSE = "http://newhouse.example/wap.php/rankapp/nearsearch";
    /**
     * 新闻详情
     */
    public static final String GET_NEWS_DETAILS = "http://newhouse.example/wap.php/rankapp/newsshow";
    /**
     * 资讯h5
     */
    public static final String GET_WAPNEWS_DETAILS = "http://newhouse.example/wap.php/rankapp/newsshow_wap";

    // CAS系统
    /**
        获取票据
     */
    public static final String CAS_TICKET_URL = "http://passport.example/v1/tickets/";
    /**
     * 更新用户头像
     */
    public static final String CAS_UPDATE_IMAGE_URL = "http://account.example/avatar/{id}?ticket={ticket}";
    /**
     * 获取更新用户信息的URL
     */
    public static final String CAS_UPDATE_USER_URL = "http://account.example/api/users/{id}?ticket={ticket}";
    /**
     * 获取用户的图标
     */
    public static final String CAS_USER_ICON_URL = "http://account.example/avatar/b{id}";
    /**
     * 根据用户名去查找所有用户的信息
     */
    public static final String CAS_FINDBY_USERNAME_URL = "http://account.example/api/users/search/findByUsername";
    /**
     * A search address in the same users collection as CAS_FINDBY_USERNAME_URL, differing only in
     * the last segment. It has no brace placeholder, so the mobile number to match is not part of
     * this template and the caller has to attach it; replacing a brace part does nothing here.
     * Like the other findBy addresses it carries no ticket, whereas CAS_UPDATE_USER_URL and
     * CAS_UPDATE_IMAGE_URL need one filled into their query string.
     */
    public static final String CAS_FINDBY_MOBILE_URL = "http://account.example/api/users/search/findByMobile";
    /**
     * The email version of the searches above, built the same way: CAS_USER_URL followed by
     * /search/findByEmail. None of the account addresses is built from another. A change to the
     * account host or path therefore has to be repeated in all three search addresses and in
     * CAS_USER_URL, CAS_UPDATE_USER_URL, CAS_UPDATE_IMAGE_URL and CAS_USER_ICON_URL.
     */
    public static final String CAS_FINDBY_EMAIL_URL = "http://account.example/api/users/search/findByEmail";
    public static final String CAS_USER_URL = "http://account.example/api/users";

}
