/*
 * Collects the string keys that the program's request and response handling share, as one holder
 * of public static final String constants with no methods and no mutable state. Reader and writer
 * refer to the same constant, so they agree on the exact spelling of every key. The constants fall
 * into six groups: result envelope keys and status values, query and field names for an address
 * search service and a postal code search service, data section and item names, field keys for
 * members, clubs, contests, games, matches and boards, and servlet endpoint names. Pairing works
 * by string value, not by constant name, so differently named constants that hold the same string
 * act as one key.
 */
package com.fendedex.whoiscar.common;

/**
 * Each member is set from a string literal, which makes it a compile-time constant that Java
 * copies into every class that references it. After a value is changed, every class that uses it
 * must be recompiled, or that class keeps the old string.
 */
public class ProtocolVar {
    /**
     * RESPONSE_RESULT, RESPONSE_RESULT_DATA and RESPONSE_RESULT_LIST hold different strings. A
     * payload stored under one of them is not found under another, because lookups on string-keyed
     * maps or JSON objects match the whole key exactly and case-sensitively.
     */
    public static final String RESPONSE_RESULT = "result";
    public static final String RESPONSE_RESULT_DATA = "data";
    public static final String RESPONSE_RESULT_LIST = "list";
    /**
     * Holds the same string as JUSO_PARAM_ERRORCODE, so a value written with either constant is
     * read back with the other.
     */
    public static final String ERROR_CODE = "errorCode";
    /**
     * The key is errorDescription, while JUSO_PARAM_ERRORMESSAGE is errorMessage. These two
     * message keys are not interchangeable.
     */
    public static final String ERROR_DESCRIPTION = "errorDescription";
    /**
     * The three status values are distinct lowercase strings. An exact equals comparison against
     * them matches nothing for a value such as "OK" or "Error".
     */
    public static final String VALUE_OK = "ok";
    public static final String VALUE_ERROR = "error";
    /**
     * The constant is named FAIL, but its string is exception, so a status check must compare
     * against this constant and not against a literal "fail".
     */
    public static final String VALUE_FAIL = "exception";
    public static final String PARAM_ = "";
    public static final String RESPONSE_ = "";
    public static final String SERVLET_ = "";

    //주소검색 API 변수
    public static final String JUSO_PARAM_CURRENTPAGE = "currentPage";
    /**
     * The strings countPerPage and currentPage also appear in POST_PARAM_COUNTPERPAGE and
     * POST_PARAM_CURRENTPAGE. Each pair therefore names one and the same query parameter.
     */
    public static final String JUSO_PARAM_COUNTPERPAGE = "countPerPage";
    public static final String JUSO_PARAM_KEYWORD = "keyword";
    /**
     * The parameter string is confmKey. A request built with any other spelling, such as
     * confirmKey, does not carry its value under this name.
     */
    public static final String JUSO_PARAM_CONFIRMKEY = "confmKey";
    /**
     * returnXml and common are response-side names. RESPONSE_RESULT_JUSO repeats the string of
     * JUSO_PARAM_JUSO, so both constants locate the same element.
     */
    public static final String RESPONSE_RETURNXML = "returnXml";
    public static final String RESPONSE_RESULT_COMMON = "common";
    public static final String RESPONSE_RESULT_JUSO = "juso";

    /**
     * totalCount, errorCode and errorMessage are camelCase, like the rest of the address search
     * group. Lookups must keep that case, because totalcount or error_code would be different
     * keys.
     */
    public static final String JUSO_PARAM_TOTALCOUNT = "totalCount";
    public static final String JUSO_PARAM_ERRORCODE = "errorCode";
    public static final String JUSO_PARAM_ERRORMESSAGE = "errorMessage";

    public static final String JUSO_CONFIRMKEY = "YOUR_JUSO_CONFIRM_KEY";

    /**
     * Field names for address records. rnMgtSn and bdMgtSn differ only in their first two letters,
     * and roadAddr is a separate key from roadAddrPart1 and roadAddrPart2. Each must therefore be
     * picked by its constant rather than typed.
     */
    public static final String JUSO_PARAM_JUSO = "juso";
    public static final String JUSO_PARAM_RNMGTSN = "rnMgtSn";
    public static final String JUSO_PARAM_ROADADDRPART1 = "roadAddrPart1";
    public static final String JUSO_PARAM_ROADADDRPART2 = "roadAddrPart2";
    public static final String JUSO_PARAM_BDMGTSN = "bdMgtSn";
    public static final String JUSO_PARAM_ENGADDR = "engAddr";
    public static final String JUSO_PARAM_DETBDNMLIST = "detBdNmList";
    public static final String JUSO_PARAM_ZIPNO = "zipNo";
    public static final String JUSO_PARAM_JIBUNADDR = "jibunAddr";
    public static final String JUSO_PARAM_ROADADDR = "roadAddr";
    public static final String JUSO_PARAM_ADMCD = "admCd";

    //우편번호 검색 API 변수
    public static final String POST_SERVICEKEY_LOAD = "YOUR_POST_SERVICE_KEY";
    /**
     * Holds the same string as POST_SERVICEKEY_LOAD, so the two constants are interchangeable
     * until one of them is edited on its own.
     */
    public static final String POST_SERVICEKEY_DONG = "YOUR_POST_SERVICE_KEY";
    public static final String POST_PARAM_CURRENTPAGE = "currentPage";
    public static final String POST_PARAM_COUNTPERPAGE = "countPerPage";
    /**
     * srchwrd and searchSe are used exactly as spelled. Of the postal search parameters, only
     * currentPage and countPerPage are shared with the address search group.
     */
    public static final String POST_PARAM_SRCHWRD = "srchwrd";
    public static final String POST_PARAM_SEARCHSE = "searchSe";

    //프로토콜 변수
    public static final String FIREBASE_SECTION_USER = "user";
    /**
     * user and users are separate section strings one letter apart, so a path built with
     * FIREBASE_SECTION_USER never reaches data stored under FIREBASE_SECTION_USERS. The string
     * version is also the value of PARAM_VERSION.
     */
    public static final String FIREBASE_SECTION_VERSION = "version";
    public static final String FIREBASE_SECTION_CAR_LIST = "car_list";
    public static final String FIREBASE_SECTION_CAR_CLOUD = "car_cloud";
    public static final String FIREBASE_SECTION_USERS = "users";

    /**
     * sharekey has no separator while share_name uses an underscore. email, gcm_id and device_id
     * hold the same strings as PARAM_EMAIL, PARAM_APP_GCM_ID and PARAM_APP_DEVICE_ID.
     */
    public static final String FIREBASE_SECTION_ITEM_SHARE_KEY = "sharekey";
    public static final String FIREBASE_SECTION_ITEM_SHARE_NAME = "share_name";
    public static final String FIREBASE_SECTION_ITEM_EMAIL = "email";
    public static final String FIREBASE_SECTION_ITEM_GCM_ID = "gcm_id";
    public static final String FIREBASE_SECTION_ITEM_DEVICE_ID = "device_id";

    /**
     * The key string is req. A literal "seq" written elsewhere would not match it, so callers
     * should use the constant.
     */
    public static final String PARAM_SEQ = "req";
    /**
     * The string type is also held by PARAM_CONTENT_BOARD_TYPE and forms the middle segment of
     * SERVLET_DOWNIMAGEFILE_CONTENT.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_CODE = "code";
    /**
     * sports_id is also the value of PARAM_OPERATION_SPORTS_ID, so either constant reads the same
     * field.
     */
    public static final String PARAM_SPORTS_ID = "sports_id";
    public static final String PARAM_SPORTS_NAME = "sports_name";
    public static final String PARAM_CLUB_MEMBER_YN = "is_club_member";
    /**
     * team_id_1 and team_id_2 put an underscore before the digit, while PARAM_TEAMID1 and
     * PARAM_TEAMID2 below spell team_id1 and team_id2. The two pairs are different keys, so a
     * writer using one pair and a reader using the other would lose the value.
     */
    public static final String PARAM_TEAMID_1 = "team_id_1";
    public static final String PARAM_TEAMID_2 = "team_id_2";

    public static final String PARAM_SPORTS_GRADE = "sports_grade";

    /**
     * SPORTS_GRADE differs from PARAM_SPORTS_GRADE only in case. Case-sensitive lookups treat them
     * as two separate fields.
     */
    public static final String PARAM_SPORTS_GRADE_B = "SPORTS_GRADE";

    public static final String PARAM_RANK = "rank";
    public static final String PARAM_NAME = "name";
    /**
     * name_1 and name_2, like age_1 and age_2 below, join the digit with an underscore.
     * member_name2, member_email2 and member_rank2 further down do not.
     */
    public static final String PARAM_NAME1 = "name_1";
    public static final String PARAM_NAME2 = "name_2";
    public static final String PARAM_AGE_1 = "age_1";
    public static final String PARAM_AGE_2 = "age_2";

    /**
     * club_id is also the middle segment of SERVLET_DOWNIMAGEFILE_CLUB.
     */
    public static final String PARAM_CLUB_ID = "club_id";
    public static final String PARAM_CLUB_NAME = "club_name";
    public static final String PARAM_CLUB_ID1 = "club_id_1";
    public static final String PARAM_CLUB_ID2 = "club_id_2";
    public static final String PARAM_CLUB_ID_NAME1 = "club_id_name_1";
    public static final String PARAM_CLUB_ID_NAME2 = "club_id_name_2";
    /**
     * team_id1 and team_id2 have no underscore before the digit, unlike the team_id_1 and
     * team_id_2 keys near the top.
     */
    public static final String PARAM_TEAMID1 = "team_id1";
    public static final String PARAM_TEAMID2 = "team_id2";

    public static final String PARAM_CLUB_NAME1 = "club_name_1";
    public static final String PARAM_CLUB_NAME2 = "club_name_2";
    /**
     * pre_match_index is a separate key from match_index and from match_id. Reading one never
     * returns a value stored under another.
     */
    public static final String PARAM_PRE_MATCH_INDEX = "pre_match_index";
    public static final String PARAM_MATCH_TYPE = "match_type";

    public static final String PARAM_MATCHINDEX = "match_index";


    public static final String PARAM_DIFFERENCEPOINT = "difference_point";
    public static final String PARAM_WINCOUNT = "win_count";
    public static final String PARAM_LOSECOUNT = "lose_count";
    public static final String PARAM_GROUP_COUNT = "group_count";
    public static final String PARAM_LAST_RANK = "last_rank";

    public static final String PARAM_IS_REGULAR_MEMBER = "is_regular_member";

    /**
     * contest_id is also the value of PARAM_OPERATION_CONTEST_ID.
     */
    public static final String PARAM_CONTEST_ID = "contest_id";
    public static final String PARAM_CONTEST_NAME = "contest_name";
    public static final String PARAM_CONTEST_DATE = "contest_date";
    public static final String PARAM_CONTEST_TIME = "contest_time";
    public static final String PARAM_CONTEST_PLACE = "contest_place";
    public static final String PARAM_CONTEST_POINT = "contest_point";
    public static final String PARAM_CLASS = "class";
    public static final String PARAM_GRADE = "grade";

    public static final String PARAM_MANAGER_NAME = "manager_name";
    public static final String PARAM_MANAGER_EMAIL = "manager_email";
    public static final String PARAM_CHARGER_NAME = "charger_name";
    public static final String PARAM_CHARGER_PHONE = "charger_phone";
    public static final String PARAM_BEGIN_DATE = "begin_date";
    public static final String PARAM_EXPIRATION_DATE = "expiration_date";
    public static final String PARAM_POST_CLASS = "post_class";
    public static final String PARAM_POST_CONTENT = "post_content";
    /**
     * The constant is named POST_EMAIL, but the key string is return_email.
     */
    public static final String PARAM_POST_EMAIL = "return_email";
    public static final String PARAM_POST_TYPE = "post_type";
    /**
     * Each request_ key has a response_ key with the same suffix, giving six mirrored pairs:
     * club_id, club_name, email, name, gender and image_filename.
     */
    public static final String PARAM_REQUEST_CLUB_ID = "request_club_id";
    public static final String PARAM_REQUEST_CLUB_NAME = "request_club_name";
    public static final String PARAM_REQUEST_EMAIL = "request_email";
    public static final String PARAM_REQUEST_NAME = "request_name";
    public static final String PARAM_REQUEST_GENDER = "request_gender";
    public static final String PARAM_REQUEST_IMAGE_FILENAME = "request_image_filename";
    public static final String PARAM_RESPONSE_CLUB_ID = "response_club_id";
    public static final String PARAM_RESPONSE_CLUB_NAME = "response_club_name";
    public static final String PARAM_RESPONSE_EMAIL = "response_email";
    public static final String PARAM_RESPONSE_NAME = "response_name";
    public static final String PARAM_RESPONSE_GENDER = "response_gender";
    public static final String PARAM_RESPONSE_IMAGE_FILENAME = "response_image_filename";
    public static final String PARAM_TEAMID = "team_id";
    public static final String PARAM_TEAM_NAME = "team_name";
    public static final String PARAM_CONTEST_MEMO = "contest_memo";
    public static final String PARAM_CONTEST_STATUS = "contest_status";
    public static final String PARAM_CONTEST_NOW_COUNT = "contest_now_count";
    public static final String PARAM_CONTEST_OLD_COUNT = "contest_old_count";
    /**
     * Holds the same string as PARAM_CONTEST_ID, so the two constants address one field.
     */
    public static final String PARAM_OPERATION_CONTEST_ID = "contest_id";
    public static final String PARAM_GRADE_SCORE = "grade_score";
    /**
     * pageNo is camelCase, unlike the snake_case keys around it. A reader using page_no would not
     * find it.
     */
    public static final String PARAM_PAGENO = "pageNo";
    public static final String PARAM_ROWS = "rows";
    public static final String PARAM_SEARCH_WORD = "search_word";
    /**
     * reg_email is also the value of PARAM_CONTENT_REG_EMAIL.
     */
    public static final String PARAM_REG_EMAIL = "reg_email";
    public static final String PARAM_REG_TIME = "reg_time";
    public static final String PARAM_POINT = "point";
    public static final String PARAM_LOSE_POINT = "lose_point";
    public static final String PARAM_LAST_GROUP_ID = "last_group_id";
    public static final String PARAM_MEMBER_COUNT = "member_count";
    public static final String PARAM_IS_SHOW_MEMBER = "is_show_member";
    public static final String PARAM_IS_SHOW_CONTEST = "is_show_contest";
    public static final String PARAM_IS_MAIN_SCREEN = "is_main_screen";

    public static final String PARAM_CONTEST_ENTRY_MATCH_COUNT = "contest_entry_match_count";
    public static final String PARAM_RANK_NO = "rank_no";
    public static final String PARAM_LAST_POINT = "last_point";
    public static final String PARAM_LAST_ROUND_ID = "last_round_id";
    public static final String PARAM_LAST_LOGIN_TIME = "last_login_time";
    public static final String PARAM_MATCH_FLAG = "match_flag";
    public static final String PARAM_MAIN_CLUB_ID = "main_club_id";
    public static final String PARAM_MAIN_CLUB_NAME = "main_club_name";
    public static final String PARAM_GENDER = "gender";
    public static final String PARAM_COMMENT = "comment";
    public static final String PARAM_IS_NOT_SHOW_MATCH = "is_not_show_match";
    /**
     * email is shared with FIREBASE_SECTION_ITEM_EMAIL and PARAM_OPERATION_EMAIL, and it is the
     * middle segment of SERVLET_DOWNIMAGEFILE_MEMBER.
     */
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_EMAIL1 = "email_1";
    public static final String PARAM_EMAIL2 = "email_2";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_ADDRESS1 = "address1";
    public static final String PARAM_ADDRESS2 = "address2";
    public static final String PARAM_NEXT_MATCHID = "next_match_id";
    public static final String PARAM_PRE_ROUND_ID = "pre_round_id";
    public static final String PARAM_ROUND_ID = "round_id";
    public static final String PARAM_ROUND_NAME = "round_name";
    public static final String PARAM_CLUB_COUNT = "club_count";
    public static final String PARAM_CLUB_MEMBER_COUNT = "club_member_count";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_MEMBER_NAME = "member_name";
    /**
     * member_name2, member_email2 and member_rank2 join the digit with no underscore, and their
     * first-member counterparts carry no digit at all.
     */
    public static final String PARAM_MEMBER_NAME2 = "member_name2";
    public static final String PARAM_MEMBER_EMAIL = "member_email";
    public static final String PARAM_MEMBER_EMAIL2 = "member_email2";
    public static final String PARAM_MEMBER_RANK = "member_rank";
    public static final String PARAM_MEMBER_RANK2 = "member_rank2";
    public static final String PARAM_LOSE = "lose";
    public static final String PARAM_WIN = "win";
    /**
     * The string is help, not board_type_help.
     */
    public static final String PARAM_BOARD_TYPE_HELP = "help";
    /**
     * etc is also the value of PARAM_GAME_ETC.
     */
    public static final String PARAM_CODE_ETC = "etc";
    public static final String PARAM_CONTEST_GRADE = "contest_grade";
    public static final String PARAM_MY_TEAM_ID = "my_team_id";
    public static final String PARAM_MY_GROUP_ID = "my_group_id";
    public static final String PARAM_TEAM_GRADE_SCORE = "team_grade_score";
    public static final String PARAM_TOTAL_GRADE_SCORE = "total_grade_score";
    /**
     * These are two descending series of five keys, score205 to score201 and score105 to score101.
     * Each string repeats the digits of its constant name; for example, PARAM_SCORE203 holds
     * score203.
     */
    public static final String PARAM_SCORE205 = "score205";
    public static final String PARAM_SCORE204 = "score204";
    public static final String PARAM_SCORE203 = "score203";
    public static final String PARAM_SCORE202 = "score202";
    public static final String PARAM_SCORE201 = "score201";
    public static final String PARAM_SCORE105 = "score105";
    public static final String PARAM_SCORE104 = "score104";
    public static final String PARAM_SCORE103 = "score103";
    public static final String PARAM_SCORE102 = "score102";
    public static final String PARAM_SCORE101 = "score101";
    /**
     * match_id is distinct from match_index and next_match_id.
     */
    public static final String PARAM_MATCHID ="match_id";
    /**
     * team_score_1 and team_score_2 use the underscore-before-digit form.
     */
    public static final String PARAM_TEAM_SCORE_1 ="team_score_1";
    public static final String PARAM_TEAM_SCORE_2 ="team_score_2";
    /**
     * The string is code_name, the same as PARAM_CODE_NAME. A field named with either constant is
     * read by the other.
     */
    public static final String PARAM_CONTEST_GRADE_NAME = "code_name";
    public static final String PARAM_CONTEST_RECEIPT_DATE = "receipt_date";
    public static final String PARAM_CONTEST_ENTRY_GAME_ALL_COUNT = "contest_entry_game_all_count";
    public static final String PARAM_CONTEST_ENTRY_GAME_NOW_COUNT = "contest_entry_game_now_count";
    public static final String PARAM_TEAM_AGE = "team_age";
    public static final String PARAM_TEAM_COUNT = "team_count";
    public static final String PARAM_ENTRY_AGE = "entry_age";
    public static final String PARAM_ENTRY_POINT = "entry_point";
    /**
     * team1name1 to team2name2 have no separators at all, unlike the underscore forms used for
     * other per-team keys.
     */
    public static final String PARAM_TEAM1NAME1 = "team1name1";
    public static final String PARAM_TEAM1NAME2 = "team1name2";
    public static final String PARAM_TEAM2NAME1 = "team2name1";
    public static final String PARAM_TEAM2NAME2 = "team2name2";
    public static final String PARAM_GAME_EVENT = "game_event";
    public static final String PARAM_GAME_MATCH_TYPE_NAME = "game_match_type_name";
    /**
     * The key has no game_ prefix, and PARAM_GAME_ETC below holds the same etc string as
     * PARAM_CODE_ETC.
     */
    public static final String PARAM_GAME_ENTRY_FEE = "entry_fee";
    public static final String PARAM_GAME_ETC = "etc";
    public static final String PARAM_CONTEST_ENTRY_COUNT = "contest_entry_count";
    public static final String PARAM_GAME_TITLE = "game_title";
    public static final String PARAM_GAME_STATUS_NAME = "game_status_name";
    public static final String PARAM_GAME_GENDER ="game_gender";
    public static final String PARAM_GAME_GRADE = "game_grade";
    public static final String PARAM_CONTEST_ENTRY_GROUP_COUNT = "contest_entry_group_count";
    public static final String PARAM_GAME_ID = "game_id";
    public static final String PARAM_GAME_STATUS = "game_status";
    public static final String PARAM_GAME_MATCH_TYPE = "game_match_type";
    public static final String PARAM_GAME_NAME = "game_name";
    /**
     * code_name is also the value of PARAM_CONTEST_GRADE_NAME.
     */
    public static final String PARAM_CODE_NAME = "code_name";
    public static final String PARAM_IMAGE_TYPE = "image_type";
    /**
     * image_filename is the last segment of all three SERVLET_DOWNIMAGEFILE paths.
     */
    public static final String PARAM_IMAGE_FILENAME = "image_filename";
    public static final String PARAM_IMAGE_FILENAME1= "image_filename_1";
    public static final String PARAM_IMAGE_FILENAME2= "image_filename_2";
    public static final String PARAM_IMAGE_GB1="image_gb1";
    public static final String PARAM_IMAGE_GB2="image_gb2";
    /**
     * id is also the value of PARAM_CONTENT_ID, so an inquiry id and a content id share one key
     * string.
     */
    public static final String PARAM_INQUIRY_ID="id";
    public static final String PARAM_INQUIRY_TYPE="inquiry_type";
    public static final String PARAM_CLUB_APP_NAME="club_app_name";
    public static final String PARAM_CONTEST_ENTRY_TEAM_COUNT = "contest_entry_team_count";
    public static final String PARAM_CODE_ORDER = "code_order";
    /**
     * title, message, msg1, msg2 and to are bare strings with no prefix, so they can coincide with
     * same-named fields from any other source.
     */
    public static final String PARAM_GCM_TITLE = "title";
    public static final String PARAM_GCM_MESSAGE = "message";
    public static final String PARAM_GCM_MESSAGE1 = "msg1";
    public static final String PARAM_GCM_MESSAGE2 = "msg2";
    public static final String PARAM_GCM_TO = "to";
    /**
     * send_type is also the value of PARAM_GCM_SEND_TYPE.
     */
    public static final String PARAM_SEND_TYPE = "send_type";
    /**
     * gcm_id and device_id match FIREBASE_SECTION_ITEM_GCM_ID and FIREBASE_SECTION_ITEM_DEVICE_ID.
     */
    public static final String PARAM_APP_GCM_ID = "gcm_id";
    public static final String PARAM_APP_DEVICE_ID = "device_id";
    public static final String PARAM_APP_INFO1 = "info1";
    public static final String PARAM_APP_INFO2 = "info2";
    public static final String PARAM_APP_INFO3 = "info3";
    public static final String PARAM_APP_VERSION = "app_version";
    public static final String PARAM_DOWNLOAD_URL="download_url";
    public static final String PARAM_GCM_SEND_TYPE="send_type";
    public static final String PARAM_ZIP="zip";
    public static final String PARAM_BANK_NAME="bank_name";
    public static final String PARAM_ACCOUNT_NAME="account_name";
    public static final String PARAM_ACCOUNT_NUMBER="account_number";
    public static final String PARAM_IS_MAIN_CLUB="is_main_club";
    public static final String PARAM_CLUB_APP="club_app";
    public static final String PARAM_GCM_TOKEN="token";
    public static final String PARAM_GRADE_LEVEL="grade_level";
    public static final String PARAM_ENTRY_GRADE_LEVEL="entry_grade_level";
    public static final String PARAM_ENTRY_GRADE_SCORE="entry_grade_score";
    public static final String PARAM_CLUB_URL = "club_url";
    public static final String PARAM_ACT_PLACE = "act_place";
    public static final String PARAM_CALLROUTE = "callroute";
    public static final String PARAM_ORDERBY_FLAG = "orderby_flag";
    public static final String PARAM_SEARCH_FLAG="search_flag";
    public static final String PARAM_AGE="age";
    public static final String PARAM_SCORE="score";
    public static final String PARAM_EXIST="exist";
    /**
     * sports_id and email are repeated here with the same strings as PARAM_SPORTS_ID and
     * PARAM_EMAIL. role is new.
     */
    public static final String PARAM_OPERATION_SPORTS_ID="sports_id";
    public static final String PARAM_OPERATION_EMAIL="email";
    public static final String PARAM_OPERATION_ROLE="role";
    public static final String PARAM_TEAM_INDEX="team_index";
    public static final String PARAM_GROUP_ID="group_id";
    public static final String PARAM_GROUP_NAME = "group_name";
    public static final String PARAM_TOTAL_AGE = "total_age";
    public static final String PARAM_SENIOR_AGE="senior_age";
    public static final String PARAM_ENTRY_EMAIL = "entry_email";
    public static final String PARAM_IS_MANAGER = "is_manager";

    public static final String PARAM_TEAM_POINT = "team_point";
    /**
     * version equals FIREBASE_SECTION_VERSION.
     */
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_CONTENT_KEY = "content_key";
    public static final String PARAM_CHARGER_PLACE="charger_place";
    public static final String PARAM_CHARGER_EMAIL="charger_email";
    public static final String PARAM_BIRTH_DATE = "birth_date";
    public static final String PARAM_TERM = "term";
    public static final String PARAM_ACCEPT_CLOSING_DATE = "accept_closing_date";
    public static final String PARAM_PRIZE_DATE="prize_date";
    public static final String PARAM_COURT_COUNT = "court_count";

    public static final String PARAM_SPORTS_CLUB_COUNT = "sports_club_count";
    public static final String PARAM_SPORTS_MEMBER_COUNT = "sports_member_count";
    public static final String PARAM_CONTENT_ID = "id";
    /**
     * The string type matches PARAM_TYPE.
     */
    public static final String PARAM_CONTENT_BOARD_TYPE = "type";
    public static final String PARAM_CONTENT_TYPE = "content_type";
    /**
     * reg_email matches PARAM_REG_EMAIL.
     */
    public static final String PARAM_CONTENT_REG_EMAIL = "reg_email";
    public static final String PARAM_CONTENT_SEQ = "content_seq";
    public static final String PARAM_CONTENT_DATA = "content_data";
    public static final String PARAM_CONTENT_TITLE = "content_title";
    public static final String PARAM_CONTENT_URL = "content_url";
    public static final String PARAM_CONTENT_CLASS = "content_class";
    public static final String PARAM_DEC_POINT = "dec_point";
    public static final String PARAM_INC_POINT = "inc_point";
    public static final String PARAM_SET = "set";
    /**
     * set1 to set5 are five numbered keys alongside the unnumbered set key above them.
     */
    public static final String PARAM_SET1 = "set1";
    public static final String PARAM_SET2 = "set2";
    public static final String PARAM_SET3 = "set3";
    public static final String PARAM_SET4 = "set4";
    public static final String PARAM_SET5 = "set5";
    public static final String PARAM_PROMOTER_NAME = "promoter_name";
    public static final String PARAM_IS_ENTRY_MEMBER = "is_entry_member";
    public static final String PARAM_IS_OWNER = "is_owner";
    public static final String PARAM_TOTAL_POINT = "total_point";
    public static final String PARAM_ACTION = "action";

    public static final String PARAM_ENTRY_STATUS = "entry_status";
    public static final String PARAM_PRIZE_ROUND = "prize_round";
    public static final String PARAM_PRIZE_POINT = "prize_point";

    //SERVLET
    public static final String SERVLET_GROUPLIST = "groupList.do";
    /**
     * The endpoint names carry no leading slash. All of them end in .do except the three
     * DOWNIMAGEFILE paths.
     */
    public static final String SERVLET_PREMATCHGROUPLIST = "preMatchGroupList.do";
    public static final String SERVLET_PREMATCHGROUPTEAMLIST = "preMatchGroupTeamList.do";
    public static final String SERVLET_PREMATCHLIST = "preMatchList.do";
    /**
     * The string puts the verb first, updatePreMatchRanking.do, unlike the list endpoints around
     * it, which put the subject first.
     */
    public static final String SERVLET_PREMATCHRANKINGUPDATE = "updatePreMatchRanking.do";
    public static final String SERVLET_MAINMATCHROUNDLIST = "mainMatchRoundList.do";
    public static final String SERVLET_MAINMATCHLIST = "mainMatchList.do";
    public static final String SERVLET_TEAMLIST = "teamList.do";
    public static final String SERVLET_MAINMATCHRANKINGUPDATE = "updateMainMatchRanking.do";
    public static final String SERVLET_GAMELIST = "gameList.do";
    public static final String SERVLET_MEMBERSPORTSLIST = "memberSportsList.do";
    public static final String SERVLET_MEMBERINFO = "memberInfo.do";
    public static final String SERVLET_CLUBLIST = "clubList.do";
    public static final String SERVLET_MEMBERJOIN = "joinMember.do";
    public static final String SERVLET_MEMBERLIST = "memberList.do";
    public static final String SERVLET_MEMBERLOGIN = "loginMember.do";
    public static final String SERVLET_CLUBMEMBERLIST = "clubMemberList.do";
    public static final String SERVLET_MEMBERUPDATE = "updateMember.do";
    public static final String SERVLET_SPORTSJOIN = "joinSports.do";
    public static final String SERVLET_CLUBJOIN = "joinClub.do";
    public static final String SERVLET_CLUBWITHDRAWAL = "withdrawalClub.do";
    public static final String SERVLET_SPORTSWITHDRAWAL = "withdrawalSports.do";
    public static final String SERVLET_MEMBERAUTHINFO = "memberAuthInfo.do";
    public static final String SERVLET_CLUBINFO = "clubInfo.do";
    public static final String SERVLET_CONTESTLIST = "contestList.do";
    /**
     * getContestCount.do and getClubContestCount.do are separate endpoints, and neither equals
     * contestList.do or clubContestList.do.
     */
    public static final String SERVLET_CONTESTCOUNT = "getContestCount.do";
    public static final String SERVLET_CLUB_CONTEST_COUNT = "getClubContestCount.do";
    public static final String SERVLET_CONTESTCREATE = "createContest.do";
    public static final String SERVLET_CLUBCREATE = "createClub.do";
    public static final String SERVLET_CLUBUPDATE = "updateClubInfo.do";
    public static final String SERVLET_COMMONCODELIST = "commonCodeList.do";
    public static final String SERVLET_CONTESTUPDATE = "updateContestInfo.do";
    public static final String SERVLET_REQUESTTEAM = "requestTeam.do";
    public static final String SERVLET_REQUESTTEAMLIST = "requestTeamList.do";
    public static final String SERVLET_RESPONSETEAMLIST = "responseTeamList.do";
    public static final String SERVLET_CLUBMEMBERUPDATE = "updateClubMember.do";
    public static final String SERVLET_ADDRESSLIST = "addressList.do";
    public static final String SERVLET_CONTESTMYLIST = "myContestList.do";
    public static final String SERVLET_CONTESTENTRY = "entryContest.do";
    public static final String SERVLET_CONTESTENTRYLIST = "contestEntryList.do";
    public static final String SERVLET_CONTESTENTRYCANCEL = "cancelEntryContest.do";
    public static final String SERVLET_MEMBERGRADEUPDATE = "updateMemberGrade.do";
    /**
     * The endpoint string is makingTeamMenual.do. It must match the receiving side exactly as
     * written, and makingTeam.do and makingTeamAuto.do are separate names.
     */
    public static final String SERVLET_MAKINGTEAM_MENUAL = "makingTeamMenual.do";
    public static final String SERVLET_CONTESTENTRYCOUNT = "getContestEntryCount.do";
    public static final String SERVLET_MEMBERRANKINGLIST = "memberRankingList.do";
    public static final String SERVLET_MAKINGTEAM_AUTO = "makingTeamAuto.do";
    public static final String SERVLET_MAKINGTEAM = "makingTeam.do";
    public static final String SERVLET_MAKINGPREMATCH = "makingPreMatch.do";
    public static final String SERVLET_CONTESTGAMELIST = "contestGameList.do";
    public static final String SERVLET_CONTESTGAMEINSERT = "insertContestGame.do";
    public static final String SERVLET_CONTESTGAMEDELETE = "deleteContestGame.do";
    public static final String SERVLET_CONTESTGAMEUPDATE = "updateContestGameInfo.do";
    public static final String SERVLET_SET_ENTRY_ORDER = "setEntryOrder.do";
    public static final String SERVLET_MATCHRESULTDELETE = "deleteMatchResult.do";
    public static final String SERVLET_MATCHRESULTUPDATE = "updateMatchResult.do";
    public static final String SERVLET_ENTRYMEMBERLIST = "entryMemberList.do";
    /**
     * These are slash-separated paths rather than .do names. Their segments repeat parameter keys
     * defined above: club_id, email and type, followed by image_filename.
     */
    public static final String SERVLET_DOWNIMAGEFILE_CLUB = "club/club_id/image_filename";
    /**
     * Its middle segment is email, the string of PARAM_EMAIL.
     */
    public static final String SERVLET_DOWNIMAGEFILE_MEMBER = "member/email/image_filename";
    /**
     * Its middle segment is type, the string of PARAM_TYPE and PARAM_CONTENT_BOARD_TYPE.
     */
    public static final String SERVLET_DOWNIMAGEFILE_CONTENT = "content/type/image_filename";
    public static final String SERVLET_UPLOADIMAGE = "uploadImage.do";
    public static final String SERVLET_INQUIRYLIST="inquiryBoardList.do";
    /**
     * sendInquiry.do and updateSendInquiry.do are two endpoint strings. inquiryBoardList.do is a
     * third.
     */
    public static final String SERVLET_INQUIRYSEND="sendInquiry.do";
    public static final String SERVLET_SEND_GCM_SERVER="sendGcmServer.do";
    public static final String SERVLET_INQUIRY_UPDATE="updateSendInquiry.do";
    public static final String SERVLET_EXIST_MEMBER_IN_CLUB="existMemberInClub.do";
    public static final String SERVLET_CLUB_CONTEST_LIST="clubContestList.do";
    public static final String SERVLET_CLUB_CONTEST_ENTRY_LIST="clubContestEntryList.do";
    public static final String SERVLET_DELETE_MATCH_GAME="deleteMatchGame.do";
    public static final String SERVLET_MEMBER_DELETE = "deleteMemberInfo.do";
    public static final String SERVLET_CLUB_DELETE = "deleteClub.do";
    public static final String SERVLET_CONTEST_DELETE = "deleteContest.do";
    /**
     * matchResultMemberList.do and matchResultTeamList.do, at the end, are separate endpoints.
     */
    public static final String SERVLET_MATCH_RESULT_MEMBER_LIST = "matchResultMemberList.do";
    public static final String SERVLET_MEMBER_SEARCH = "searchMember.do";
    public static final String SERVLET_MAKING_MATCH_GAME = "makingMatchGame.do";
    public static final String SERVLET_MATCH_GAME_LIST = "matchGameList.do";
    public static final String SERVLET_INIT_MATCH_TEAM_TOURNAMENT = "initMatchTeamTournament.do";
    /**
     * deleteContestPrize.do and insertContestPrize.do pair with contestPrizeList.do and
     * prizeTeamList.do. All four hold distinct strings.
     */
    public static final String SERVLET_CONTEST_PRIZE_DELETE = "deleteContestPrize.do";
    public static final String SERVLET_CONTEST_PRIZE_INSERT= "insertContestPrize.do";
    public static final String SERVLET_CONTESTPRIZELIST = "contestPrizeList.do";
    public static final String SERVLET_PRIZE_TEAM_LIST = "prizeTeamList.do";
    public static final String SERVLET_MEMBERPOINTLIST = "memberPointList.do";
    public static final String SERVLET_BOARD_CONTENT_LIST = "boardContentList.do";
    /**
     * The last endpoint name. Any new constant added below follows the same relative, .do-suffixed
     * form as its neighbours.
     */
    public static final String SERVLET_MATCH_RESULT_TEAM_LIST = "matchResultTeamList.do";
}
