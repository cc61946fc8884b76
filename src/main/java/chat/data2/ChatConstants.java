/*
 * Holds string keys and a few integer codes as public compile-time constants for chat data, plus a
 * shared instance. Nothing in the class reads or changes them, so every use lives in calling code.
 * Most keys are lower case with underscores. The notification names and NORMAL are upper case, and
 * PENALTY_TYPE is camel case, so callers must match each literal exactly.
 */
package chat.data2;

import org.jetbrains.annotations.NotNull;
public final class ChatConstants {
    @NotNull
    public static final String MESSAGE = "message";

    @NotNull
    public static final String EXT_MESSAGE = "ext_message";

    @NotNull
    public static final String LOCAL_EXT_MESSAGE = "local_ext_message";

    @NotNull
    public static final String REACTIONS = "reactions";

    @NotNull
    public static final String USER_ID = "user_id";

    @NotNull
    public static final String NAME = "name";

    @NotNull
    public static final String USER_PROFILE_URL = "user_profile_url";

    @NotNull
    public static final String READ_COUNT = "read_count";

    @NotNull
    public static final String MEMBER_COUNT = "member_count";

    @NotNull
    public static final String CREATE_YMDT = "create_ymdt";

    @NotNull
    public static final String UPDATE_YMDT = "update_ymdt";

    @NotNull
    public static final String PIN = "pin";

    @NotNull
    public static final String SERVER_FIRST_MESSAGE_NO = "server_first_message_no";

    @NotNull
    public static final String USER_FIRST_MESSAGE_NO = "user_first_message_no";

    @NotNull
    public static final String REACTION_UPDATE_TIME = "reaction_update_time";

    @NotNull
    public static final String REACTION_COUNT = "reaction_count";

    @NotNull
    public static final String REACTION_TYPE_CODES = "reaction_type_codes";

    @NotNull
    public static final String USER_REACTION_TYPE_CODE = "user_reaction_type_code";

    @NotNull
    public static final String CHANNEL_NAME = "channel_name";

    @NotNull
    public static final String USER_COUNT = "user_count";

    @NotNull
    public static final String STATUS = "status";

    @NotNull
    public static final String TYPE = "type";

    @NotNull
    public static final String USER_STATUS = "user_status";

    @NotNull
    public static final String LATEST_MESSAGE_NO = "lastest_message_no";

    @NotNull
    public static final String LATEST_WRITER_NAME = "latest_writer_name";

    @NotNull
    public static final String LATEST_MESSAGE = "latest_message";

    @NotNull
    public static final String LATEST_MESSAGE_TYPE_CODE = "latest_message_type_code";

    /**
     * The value is the field name in upper case, and a case-sensitive compare must keep that case;
     * "im_notification" would not match.
     */
    @NotNull
    public static final String IM_NOTIFICATION = "IM_NOTIFICATION";

    @NotNull
    public static final String LAST_DELETED_MESSAGE_NO = "last_deleted_message_no";

    @NotNull
    public static final String SS_NOTIFICATION = "SS_NOTIFICATION";

    @NotNull
    public static final String EXTRA_DATA = "extra_data";

    @NotNull
    public static final String SERVICE_NOTIFICATION = "SERVICE_NOTIFICATION";

    @NotNull
    public static final String MEMO = "memo";

    /**
     * The MESSAGE_CODE_ fields are int, not String, and each holds the number in its own name, so
     * they are compared with == rather than equals.
     */
    public static final int MESSAGE_CODE_101 = 101;

    @NotNull
    public static final String COVER_IMAGE_URL = "cover_image_url";

    public static final int MESSAGE_CODE_102 = 102;

    @NotNull
    public static final String UNREAD_COUNT = "unread_count";

    public static final int MESSAGE_CODE_106 = 106;

    @NotNull
    public static final String LAST_READ_MESSAGE_NO = "last_read_message_no";

    public static final int MESSAGE_CODE_100 = 100;

    @NotNull
    public static final String SYNC_TIME = "sync_time";

    public static final int MESSAGE_CODE_114 = 114;

    @NotNull
    public static final String BLIND_SYNC_TIME = "blind_sync_time";

    public static final int MESSAGE_CODE_119 = 119;

    @NotNull
    public static final String REACTION_SYNC_TIME = "reaction_sync_time";

    @NotNull
    public static final String NORMAL = "NORMAL";

    @NotNull
    public static final String CATEGORY_NO = "category_no";

    @NotNull
    public static final String CHAT_MESSAGE = "chat_message";

    @NotNull
    public static final String PUSH_MESSAGE_COUNT = "push_message_count";

    @NotNull
    public static final String FAIL_MESSAGE = "fail_message";

    @NotNull
    public static final String VISIBLE = "visible";

    @NotNull
    public static final String CHANNEL_USER = "channel_user";

    @NotNull
    public static final String UNREAD_COUNT_VISIBLE = "unread_count_visible";

    @NotNull
    public static final String CHAT_CHANNEL = "chat_channel";

    @NotNull
    public static final String LAST_REACTION_TYPE_CODE = "last_reaction_type_code";

    @NotNull
    public static final String USER_METADATA = "user_metadata";

    @NotNull
    public static final String NEW_REACTION_COUNT = "new_reaction_count";

    @NotNull
    public static final String MESSAGE_REACTION = "message_reaction";

    @NotNull
    public static final String LAST_REACTION_READ_TIME = "last_reaction_read_time";

    @NotNull
    public static final String CATEGORY_INFO = "category_info";

    @NotNull
    public static final String MESSAGE_SYNC_NO = "message_sync_no";

    /**
     * The INDEX_ values all start with "index_" and so never collide with the plain keys they
     * extend; for example, INDEX_CHAT_MESSAGE_STATUS differs from STATUS.
     */
    @NotNull
    public static final String INDEX_FETCH_CHAT_MESSAGE = "index_fetch_chat_message";

    @NotNull
    public static final String USER_DATA_KEY = "user_data_key";

    @NotNull
    public static final String INDEX_CHAT_MESSAGE_STATUS = "index_chat_message_status";

    @NotNull
    public static final String USER_DATA_VALUE = "user_data_value";

    @NotNull
    public static final String INDEX_CHAT_MESSAGE_USER_NO = "index_chat_message_user_no";

    @NotNull
    public static final String MENTION_USER_LIST = "mention_user_list";

    @NotNull
    public static final String INDEX_CHAT_MESSAGE_CREATE_YMDT = "index_chat_message_create_ymdt";

    /**
     * This is the only camel-case key here, so a lookup with "penalty_type" would miss it.
     */
    @NotNull
    public static final String PENALTY_TYPE = "penaltyType";

    @NotNull
    public static final String TID = "tid";

    @NotNull
    public static final String CHANNEL_LIST_SYNC_TIME = "channel_list_sync_time";

    @NotNull
    public static final String MESSAGE_NO = "message_no";

    @NotNull
    public static final String CHANNEL_ID = "channel_id";

    /**
     * TYPE_KEY and TYPE both hold "type", so they compare equal and either works. Changing one
     * without the other would split them.
     */
    @NotNull
    public static final String TYPE_KEY = "type";

    /**
     * The class still has the default public constructor, so INSTANCE is one shared object rather
     * than the only possible one. The static fields are read without it.
     */
    @NotNull
    public static final ChatConstants INSTANCE = new ChatConstants();
}
