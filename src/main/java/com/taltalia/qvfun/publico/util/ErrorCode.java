/*
 * Maps numeric server error codes to string resource ids for display. getStrId covers one family
 * of codes and returns 0 for any code it does not list. The two getStrDeLiId overloads cover
 * another family and fall back to a common server error string. The two-argument overload also
 * takes a command name, so one code can produce different messages per operation.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvfun.core.R;

public class ErrorCode {

    /**
     * Command name that switches code 115 to the old-password message in the two-argument lookup.
     */
    private static final String COMMAND_EDIT_PASSWORD = "edit-password";

    /**
     * Codes matched by getStrDeLiId; 117 and 115 are public so callers can compare results against
     * them.
     */
    private static final int DeliErrAuthServerDataReqError = 100; // 无效手机号
    private static final int DeliErrAuthServerTokenInvalidError = 109; // token 失效
    private static final int DeliErrAuthServerPhoneNumAlreadyRegError = 116; // 手机号已经注册
    public static final int DeliErrAuthServerPhoneNumNeverRegError = 117; // 手机号未注册
    public static final int DeliErrAuthServerUserAccountError = 115; // 用户账号错误
    private static final int DeliErrAuthServerPhoneNumMsgAuthCodeError = 118; // 验证码失效

    /******************************************************************************************
     * 服务器错误码转换为文字内容
     *
     * @param errorCode 服务器错误码
     * @return 存储文字内容资源ID
     ******************************************************************************************/
    public static int getStrId(int errorCode) {
        // Stays 0 for unlisted codes, so callers must check for 0 before resolving a resource;
        // e.g. 123 returns 0.
        int strId = 0;
        switch (errorCode) {
            case -999:
                strId = R.string.key_sdk_server_conn_fail;
                break;
            // Some codes share a message: 100000000 and 100000001 both give the invalid-email
            // string, and 100101112 and 100101116 both give the auth-code error string.
            case 100000000:
            case 100000001:
                strId = R.string.key_ret_auth_invalid_email;
                break;
            case 100000002:
                strId = R.string.key_ret_auth_invalid_mobile;
                break;
            case 100000003:
                strId = R.string.key_ret_auth_invalid_password;
                break;
            case 100100002:
                strId = R.string.key_sdk_account_no_exist;
                break;
            case 100100003:
                strId = R.string.key_sdk_password_error;
                break;
            case 100101001:
                strId = R.string.key_sdk_account_no_activation;
                break;
            case 100101002:
                strId = R.string.key_sdk_account_locking;
                break;
            case 100101100:
                strId = R.string.key_ret_auth_conflict_username;
                break;
            case 100101101:
                strId = R.string.key_sdk_email_be_used;
                break;
            case 100101102:
                strId = R.string.key_sdk_phone_number_be_used;
                break;
            case 100101112:
                strId = R.string.key_sdk_auth_code_error;
                break;
            case 100101113:
                strId = R.string.key_sdk_auth_code_unlikeness_phone_number_error;
                break;
            case 100101116:
                strId = R.string.key_sdk_auth_code_error;
                break;
            case 100101119:
                strId = R.string.key_sdk_auth_mismatch_oem_error;
                break;
            case 100101120:
                strId = R.string.key_sdk_auth_send_sms_frequently;
                break;
            case 100108000:
                strId = R.string.key_sdk_third_error;
                break;
        }
        return strId;
    }

    /******************************************************************************************
     * 得理云错误码转换为文字内容
     *
     * @param errorCode 服务器错误码
     * @return 存储文字内容资源ID
     ******************************************************************************************/
    public static int getStrDeLiId(int errorCode) {
        // Unlike getStrId, this never returns 0. Any code outside the five constants gives the
        // common server error; even 115 does here, since only the two-argument overload handles
        // it.
        int strId;
        switch (errorCode) {
            case DeliErrAuthServerPhoneNumAlreadyRegError:
                strId = R.string.key_phone_num_already_register;
                break;
            case DeliErrAuthServerPhoneNumNeverRegError:
                strId = R.string.key_phone_num_never_register;
                break;
            case DeliErrAuthServerPhoneNumMsgAuthCodeError:
                strId = R.string.key_phone_msg_auth_code_error;
                break;
            case DeliErrAuthServerTokenInvalidError:
                strId = R.string.key_user_token_invalid;
                break;
            case DeliErrAuthServerDataReqError:
                strId = R.string.key_ret_auth_invalid_mobile;
                break;
            default:
                strId = R.string.key_server_common_error;
                break;
        }
        return strId;
    }

    /**
     * Only code 115 is distinguished. With the command "edit-password" it yields the old-password
     * message; with any other command, including null, it yields the account error. Every other
     * code gives the common error.
     */
    public static int getStrDeLiId(String command, int errorCode) {
        int res;
        switch (errorCode) {
            case DeliErrAuthServerUserAccountError:
                if (COMMAND_EDIT_PASSWORD.equals(command)) {
                    res = R.string.key_old_pwd_err;
                } else {
                    res = R.string.key_login_user_account_error;
                }
                break;
            default:
                res = R.string.key_server_common_error;
                break;
        }
        return res;
    }
}
