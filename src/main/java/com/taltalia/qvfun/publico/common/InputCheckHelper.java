/*
 * Validates and limits text typed into account, email, phone and device-password fields in two
 * ways. InputFilter chains set on an EditText edit or reject each insertion before it lands.
 * Change listeners on MyCheckEditView-family views show an inline message and report validity
 * through OnCheckListener. The filter builders setEditTextInputFilter and
 * setEditTextDefaultInputFilter are the shared core: the named per-field helpers pass through them
 * and mix a character filter, a length or byte cap and the static emoji filter. The
 * paired-password helpers wire a primary listener and a confirmation listener that calls back into
 * it, so a matching pair is judged again by the primary rules.
 */
package com.taltalia.qvfun.publico.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.util.PatternsCompat;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView1;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputCheckHelper {

    /**
     * A one-shot check, unlike the set* helpers, which react to each change. Empty text shows the
     * empty message and returns false. Text that QvTextUtil.checkNumber accepts shows the
     * phone-number hint and returns false. Anything else passes without clearing a message shown
     * earlier.
     */
    public static boolean checkAccountFormat(MyCheckEditView input, String text) {
        if (TextUtils.isEmpty(text)) {
            input.showInfo(R.string.key_username_cannot_empty);
            return false;
        }
        if (QvTextUtil.checkNumber(text)) {
            input.showInfo(R.string.key_add_friend_add_phone_number_friend_hint);
            return false;
        }
        return true;
    }

    /**
     * Only rejects an empty password; length and format rules are left to setAccountPasswordCheck.
     */
    public static boolean checkAccountPasswordFormat(MyCheckEditView input, String checkPwd) {
        if (TextUtils.isEmpty(checkPwd)) {
            input.showInfo(R.string.key_password_cannot_empty);
            return false;
        }
        return true;
    }

    /**
     * A loose email check run on every change: the text passes once it contains an '@', so "a@" is
     * accepted here while setEmailCheck would reject it. Empty text shows the caller's inputInfo
     * rather than clearing the message, and runnable may be null because every branch guards it.
     */
    public static void setAccountEmailCheck(MyCheckEditView input, String inputInfo, final OnCheckListener runnable) {
        input.setOnInputChangeListener(text -> {
            if (TextUtils.isEmpty(text)) {
                input.showInfo(inputInfo);
                if (runnable != null)
                    runnable.onCheck(false);
            } else if (!text.contains("@")) {
                input.showInfo(input.getContext().getString(R.string.key_ret_auth_invalid_email));
                if (runnable != null)
                    runnable.onCheck(false);
            } else {
                input.showInfo("");
                if (runnable != null)
                    runnable.onCheck(true);
            }
        });
    }

    /**
     * The 60 is passed as maxBytes, so BytesFilter caps the encoded byte length, not the character
     * count. The regex strips '<', '>' and any whitespace, so pasting "a b<c" inserts "abc".
     */
    public static void setAccountInputFilter(EditText editText) {
        setEditTextInputFilter(editText, "[<>\\s\n]", 60);
    }

    /**
     * Same filter as the EditText overload, set on the view's inner EditText.
     */
    public static void setAccountInputFilter(MyCheckEditView input) {
        setEditTextInputFilter(input.getEtInput(), "[<>\\s\n]", 60);
    }

    /**
     * Same filter as setAccountInputFilter(EditText).
     */
    public static void setAccountInputFilter2(EditText editText) {
        setEditTextInputFilter(editText, "[<>\\s\n]", 60);
    }

    /**
     * Sets the whitelist filter with a 16-character cap, then checks each change in this order:
     * empty text clears the message, then the 6-to-16 length rule, then QvTextUtil.checkPassword.
     * The first rule that fails sets its message and reports false. runnable must not be null,
     * since every branch calls it.
     */
    public static void setAccountPasswordCheck(final MyCheckEditView input, final OnCheckListener runnable) {
        setEditTextDefaultInputFilter(input.getEtInput(), 16);
        input.setOnInputChangeListener(inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                input.showInfo("");
                runnable.onCheck(false);
                return;
            }
            // Comes before checkPassword so that short or long input gets the specific length
            // message; for example "abc12" (5 chars) reports the length message whatever its
            // characters are.
            if (inputText.length() < 6 || inputText.length() > 16) {
                input.showInfo(input.getContext().getString(R.string.key_password_6_16_character));
                runnable.onCheck(false);
                return;
            }
            if (!QvTextUtil.checkPassword(inputText, 6, 16)) {
                input.showInfo(input.getContext().getString(R.string.key_password_format_error));
                runnable.onCheck(false);
            } else {
                input.showInfo("");
                runnable.onCheck(true);
            }
        });
    }

    /**
     * Paired variant: the listener on input applies the single-field rules and then cross-checks
     * confirmPassword, and the confirmation listener calls back into it on a match. A matching
     * pair therefore still fails if the password itself breaks a rule: typing "abc" in both fields
     * makes the confirmation listener call listener.onChange("abc"), which stops at the length
     * rule and reports false.
     */
    public static void setAccountPasswordCheck(final MyCheckEditView input, final MyCheckEditView confirmPassword, final OnCheckListener runnable) {
        setEditTextDefaultInputFilter(input.getEtInput(), 16);
        setEditTextDefaultInputFilter(confirmPassword.getEtInput(), 16);
        MyCheckEditView.OnInputChangeListener listener = inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                input.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (inputText.length() < 6 || inputText.length() > 16) {
                input.showInfo(input.getContext().getString(R.string.key_password_6_16_character));
                runnable.onCheck(false);
                return;
            }
            if (!QvTextUtil.checkPassword(inputText, 6, 16)) {
                input.showInfo(input.getContext().getString(R.string.key_password_format_error));
                runnable.onCheck(false);
                return;
            }
            // A mismatch is shown on the confirmation field, not on input, and input's own message
            // is cleared because its rules have passed.
            if (!TextUtils.isEmpty(confirmPassword.getInputText()) && !inputText.equals(confirmPassword.getInputText())) {
                input.showInfo("");
                confirmPassword.showInfo(input.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            // The confirmation has not been typed yet, so the check reports false but shows
            // nothing; the user is not told of a mismatch before filling in the second field.
            if (TextUtils.isEmpty(confirmPassword.getInputText())) {
                input.showInfo("");
                runnable.onCheck(false);
                return;
            }
            input.showInfo("");
            confirmPassword.showInfo("");
            runnable.onCheck(true);
        };
        input.setOnInputChangeListener(listener);
        // Checks only emptiness and equality itself; on a match it clears its own message and
        // hands over to listener, so the full rules decide the final result.
        confirmPassword.setOnInputChangeListener(text -> {
            if (TextUtils.isEmpty(text)) {
                confirmPassword.showInfo("");
                runnable.onCheck(false);
            } else if (!text.equals(input.getInputText())) {
                confirmPassword.showInfo(confirmPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
            } else {
                confirmPassword.showInfo("");
                listener.onChange(input.getInputText());
            }
        });
    }

    /**
     * Strips '<', '>' and newlines but keeps spaces, with a 60-byte cap.
     */
    public static void setDefaultInputFilter(EditText editText) {
        setDefaultInputFilter(editText, false);
    }

    public static void setDefaultInputFilter(EditText editText, boolean filterEmoji) {
        setEditTextInputFilter(editText, "[<>\n]", 60, filterEmoji);
    }

    /**
     * The default filter plus emojiInputFilter, which rejects a whole insertion that contains a
     * matching symbol.
     */
    public static void setDeviceNameInputFilter(EditText inputNameEt) {
        setDefaultInputFilter(inputNameEt, true);
    }

    /**
     * Device password pair. For DEVICE_MODEL_VDP both views are put in number-only mode before any
     * typing. The primary listener checks, in order: emptiness, the AppConst length range, the
     * isLtDevice default password, the character-set rule, and then the confirmation field. The
     * confirmation listener calls back into it on a match, as in the paired
     * setAccountPasswordCheck.
     */
    public static void setDevicePasswordCheck(Device device, final MyPasswordEditView newPassword, final MyPasswordEditView confirmPassword, final OnCheckListener runnable) {
        if (device.getDeviceModel() == Device.DEVICE_MODEL_VDP) {
            newPassword.setOnlyNum(true);
            confirmPassword.setOnlyNum(true);
        }
        final MyCheckEditView.OnInputChangeListener listener = inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (inputText.length() < AppConst.PASSWORD_MIN_LENGTH || inputText.length() > AppConst.PASSWORD_MAX_LENGTH) {
                newPassword.showInfo(newPassword.getContext().getString(R.string.key_device_manager_pwd_len_tip));
                runnable.onCheck(false);
                return;
            }
            // Only for devices where isLtDevice() is true: the entry at index 1 of
            // AppConfig.APP_COMPAT_LT_DEVICE_DEFAULT_PWD may not be used as the new password.
            if (device.isLtDevice() && AppConfig.APP_COMPAT_LT_DEVICE_DEFAULT_PWD[1].equals(inputText)) {
                newPassword.showInfo(R.string.key_default_password_tip);
                runnable.onCheck(false);
                return;
            }
            // The digits-only rule applies only to VDP devices whose ability reports no support
            // for no-login share. Every other device, including VDP devices with that support,
            // gets the QvTextUtil.checkLetterAndNum rule instead.
            if (device.getDeviceModel() == Device.DEVICE_MODEL_VDP && !device.getDeviceAbility().isSupportNoLoginShare()) {
                if (!QvTextUtil.checkNumber(inputText)) {
                    newPassword.showInfo(newPassword.getContext().getString(R.string.key_pwd_format_error_numbers));
                    runnable.onCheck(false);
                    return;
                }
            } else {
                if (!QvTextUtil.checkLetterAndNum(inputText)) {
                    newPassword.showInfo(newPassword.getContext().getString(R.string.key_pwd_format_error));
                    runnable.onCheck(false);
                    return;
                }
            }

            if (!TextUtils.isEmpty(confirmPassword.getInputText()) && !inputText.equals(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                confirmPassword.showInfo(newPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            if (TextUtils.isEmpty(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            newPassword.showInfo("");
            confirmPassword.showInfo("");
            runnable.onCheck(true);
        };

        newPassword.setOnInputChangeListener(listener);
        confirmPassword.setOnInputChangeListener(inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                confirmPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (!inputText.equals(newPassword.getInputText())) {
                confirmPassword.showInfo(confirmPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            confirmPassword.showInfo("");
            listener.onChange(newPassword.getInputText());
        });
    }

    /**
     * Same characters as setDefaultInputFilter, with AppConst.PASSWORD_MAX_LENGTH used as a byte
     * cap and no emoji filter.
     */
    public static void setDevicePasswordInputFilter(EditText newPassword) {
        setEditTextInputFilter(newPassword, "[<>\n]", AppConst.PASSWORD_MAX_LENGTH);
    }

    /**
     * Same rules as the account filter: no '<', '>' or whitespace, and at most 60 bytes.
     */
    public static void setDeviceUidFilter(EditText uidEditText) {
        setEditTextInputFilter(uidEditText, "[<>\\s\n]", 60);
    }

    /**
     * Unlock-password pair for MyPasswordEditView1 views. Both views are number-only. After the
     * AppConst length range, the primary listener requires digits through QvTextUtil.checkNumber,
     * with no device-specific branches.
     */
    public static void setDeviceUnlockPasswordCheck(Device device, final MyPasswordEditView1 newPassword, final MyPasswordEditView1 confirmPassword, final OnCheckListener runnable) {
        newPassword.setOnlyNum(true);
        confirmPassword.setOnlyNum(true);
        final MyCheckEditView.OnInputChangeListener listener = inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (inputText.length() < AppConst.PASSWORD_MIN_LENGTH || inputText.length() > AppConst.PASSWORD_MAX_LENGTH) {
                newPassword.showInfo(newPassword.getContext().getString(R.string.key_device_manager_pwd_len_tip));
                runnable.onCheck(false);
                return;
            }
            if (!QvTextUtil.checkNumber(inputText)) {
                newPassword.showInfo(newPassword.getContext().getString(R.string.key_pwd_format_error_numbers));
                runnable.onCheck(false);
                return;
            }
            if (!TextUtils.isEmpty(confirmPassword.getInputText()) && !inputText.equals(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                confirmPassword.showInfo(newPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            if (TextUtils.isEmpty(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            newPassword.showInfo("");
            confirmPassword.showInfo("");
            runnable.onCheck(true);
        };
        newPassword.setOnInputChangeListener(listener);
        confirmPassword.setOnInputChangeListener(inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                confirmPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (!inputText.equals(newPassword.getInputText())) {
                confirmPassword.showInfo(confirmPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            confirmPassword.showInfo("");
            listener.onChange(newPassword.getInputText());
        });
    }

    /**
     * Same rules as the MyPasswordEditView1 overload, for MyPasswordEditView views.
     */
    public static void setDeviceUnlockPasswordCheck(Device device, final MyPasswordEditView newPassword, final MyPasswordEditView confirmPassword, final OnCheckListener runnable) {
        newPassword.setOnlyNum(true);
        confirmPassword.setOnlyNum(true);
        final MyCheckEditView.OnInputChangeListener listener = inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (inputText.length() < AppConst.PASSWORD_MIN_LENGTH || inputText.length() > AppConst.PASSWORD_MAX_LENGTH) {
                newPassword.showInfo(newPassword.getContext().getString(R.string.key_device_manager_pwd_len_tip));
                runnable.onCheck(false);
                return;
            }
            if (!QvTextUtil.checkNumber(inputText)) {
                newPassword.showInfo(newPassword.getContext().getString(R.string.key_pwd_format_error_numbers));
                runnable.onCheck(false);
                return;
            }
            if (!TextUtils.isEmpty(confirmPassword.getInputText()) && !inputText.equals(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                confirmPassword.showInfo(newPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            if (TextUtils.isEmpty(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            newPassword.showInfo("");
            confirmPassword.showInfo("");
            runnable.onCheck(true);
        };
        newPassword.setOnInputChangeListener(listener);
        confirmPassword.setOnInputChangeListener(inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                confirmPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (!inputText.equals(newPassword.getInputText())) {
                confirmPassword.showInfo(confirmPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            confirmPassword.showInfo("");
            listener.onChange(newPassword.getInputText());
        });
    }

    /**
     * Builds a whitelist filter and an InputFilter.LengthFilter, which caps the character count.
     * If isDefaultFilter is false and maxLength is zero or less, no array is built and the field
     * keeps whatever filters it already had. If isDefaultFilter is true and maxLength is zero or
     * less, only the whitelist is set.
     */
    public static void setEditTextDefaultInputFilter(final EditText editText, final boolean isDefaultFilter, final int maxLength) {
        InputFilter defaultFilter = (source, start, end, dest, dstart, dend) -> {
            if (source == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < source.length(); ++i) {
                char c = source.charAt(i);
                // Keeps codes 32 to 126 except 60 and 62, which are '<' and '>', plus the five
                // codes listed above 126. Control characters such as newline and tab are dropped,
                // and so is every other character above 126. For example, typing "a<b\n" inserts
                // "ab".
                if (c >= 32 && c <= 59) {
                    builder.append(c);
                }
                else if (c == 61) {
                    builder.append(c);
                }
                else if (c >= 63 && c <= 126) {
                    builder.append(c);
                }
                else if (c == 162 || c == 163 || c == 165 || c == 8364 || c == 8369) {
                    builder.append(c);
                }
            }
            // The rebuilt text is returned on every call, even when nothing was dropped.
            return builder;
        };
        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        final boolean isMax = maxLength > 0;
        InputFilter[] filters = null;
        if (isDefaultFilter) {
            if (isMax) {
                filters = new InputFilter[]{defaultFilter, lengthFilter};
            } else {
                filters = new InputFilter[]{defaultFilter};
            }
        } else {
            if (isMax) {
                filters = new InputFilter[]{lengthFilter};
            }
        }
        if (filters != null) {
            editText.setFilters(filters);
        }
    }

    /**
     * Whitelist on, with a character cap of maxLength.
     */
    public static void setEditTextDefaultInputFilter(EditText editText, int maxLength) {
        setEditTextDefaultInputFilter(editText, true, maxLength);
    }

    /**
     * Regex filter plus byte cap, without the emoji filter.
     */
    public static void setEditTextInputFilter(EditText editText, String regex, int maxLength) {
        setEditTextInputFilter(editText, regex, maxLength, false);
    }

    /**
     * Unlike defaultCharFilter, this rejects the whole insertion when any part of it matches
     * regex, returning "" so nothing is inserted; pasting "a<b" with "[<>\n]" inserts nothing.
     * maxLength goes to a LengthFilter, so it counts characters, and setFilters replaces any
     * filters the field already had.
     */
    private static void setEditTextInputSpace(EditText editText, String regex, int maxLength) {
        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        InputFilter noSpaceFilter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile(regex);
            if (pattern.matcher(source.toString()).find()) {
                return "";
            } else {
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{noSpaceFilter, lengthFilter});
    }

    /**
     * The central filter builder. Filters run in array order, each one seeing the output of the
     * one before. Characters are therefore stripped by the regex before BytesFilter measures the
     * text, and the emoji check sees the already trimmed text. notEmpty and isBytes choose which
     * filters go in. If regex is empty and maxBytes is zero or less, nothing is set even when
     * filterEmoji is true, and the field keeps its existing filters. A null editText is ignored.
     */
    public static void setEditTextInputFilter(final EditText editText, final String regex, final int maxBytes, boolean filterEmoji) {
        if (editText == null) {
            return;
        }
        final boolean notEmpty = !TextUtils.isEmpty(regex);
        InputFilter defaultCharFilter = (source, start, end, dest, dstart, dend) -> {
            if (source == null) {
                return null;
            }
            // Compiled from the captured regex on every insertion; this filter is only put in the
            // array when notEmpty is true.
            Pattern pattern = Pattern.compile(regex);
            // Fast path: when nothing in the source matches, returning null accepts it unchanged
            // and keeps its spans.
            if (!pattern.matcher(source.toString()).find()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < source.length(); ++i) {
                char c = source.charAt(i);
                // Each character is tested on its own, so only characters that match regex as a
                // single character are removed; with "[<>\\s\n]", "x y" becomes "xy".
                if (!pattern.matcher("" + c).find()) {
                    builder.append(c);
                }
            }
            return builder;
        };
        InputFilter bytesFilter = new BytesFilter(maxBytes);
        final boolean isBytes = maxBytes > 0;
        InputFilter[] filters = null;
        if (notEmpty && isBytes) {
            if (filterEmoji) {
                filters = new InputFilter[]{defaultCharFilter, bytesFilter, emojiInputFilter};
            } else {
                filters = new InputFilter[]{defaultCharFilter, bytesFilter};
            }
        } else if (notEmpty) {
            if (filterEmoji) {
                filters = new InputFilter[]{defaultCharFilter, emojiInputFilter};
            } else {
                filters = new InputFilter[]{defaultCharFilter};
            }
        } else if (isBytes) {
            if (filterEmoji) {
                filters = new InputFilter[]{bytesFilter, emojiInputFilter};
            } else {
                filters = new InputFilter[]{bytesFilter};
            }
        }
        if (filters != null) {
            editText.setFilters(filters);
        }
    }

    /**
     * A strict email check: the whole text must match PatternsCompat.EMAIL_ADDRESS. Empty text
     * clears the message and reports false, and runnable must not be null.
     */
    public static void setEmailCheck(MyCheckEditView input, final OnCheckListener runnable) {
        input.setOnInputChangeListener(text -> {
            if (TextUtils.isEmpty(text)) {
                input.showInfo("");
                runnable.onCheck(false);
            } else {
                Pattern pattern = PatternsCompat.EMAIL_ADDRESS;
                Matcher matcher = pattern.matcher(text);
                if (!matcher.matches()) {
                    input.showInfo(input.getContext().getString(R.string.key_ret_auth_invalid_email));
                    runnable.onCheck(false);
                } else {
                    input.showInfo("");
                    runnable.onCheck(true);
                }
            }
        });
    }

    public static void setLoginPasswordInputFilter(EditText passwordEt) {
        setDefaultInputFilter(passwordEt);
    }

    public static void setNewPwdProtectInputFilter(EditText newAnswerEt) {
        setEditTextDefaultInputFilter(newAnswerEt, 6);
    }

    public static void setNickNameInputFilter(EditText inputNameEt) {
        setDefaultInputFilter(inputNameEt);
    }

    /**
     * Every setNotEmptyCheck overload ends in the String-and-listener form. Resource ids are
     * resolved once, at setup, with the view's context, and the overload that takes no message
     * uses key_input_empty.
     */
    public static void setNotEmptyCheck(MyCheckEditView input, int tipResId) {
        setNotEmptyCheck(input, input.getContext().getString(tipResId), null);
    }

    public static void setNotEmptyCheck(MyCheckEditView input, String inputInfo) {
        setNotEmptyCheck(input, inputInfo, null);
    }

    public static void setNotEmptyCheck(MyCheckEditView input, OnCheckListener runnable) {
        setNotEmptyCheck(input, input.getContext().getString(R.string.key_input_empty), runnable);
    }

    public static void setNotEmptyCheck(MyCheckEditView input, int tipResId, OnCheckListener runnable) {
        setNotEmptyCheck(input, input.getContext().getString(tipResId), runnable);
    }

    /**
     * Empty text shows inputInfo and anything else clears it. runnable is optional because each
     * use is null-guarded. Whitespace-only text counts as filled, since TextUtils.isEmpty only
     * tests for null or zero length.
     */
    public static void setNotEmptyCheck(MyCheckEditView input, String inputInfo, OnCheckListener runnable) {
        input.setOnInputChangeListener(text -> {
            if (TextUtils.isEmpty(text)) {
                input.showInfo(inputInfo);
                if (runnable != null) {
                    runnable.onCheck(false);
                }
            } else {
                input.showInfo("");
                if (runnable != null) {
                    runnable.onCheck(true);
                }
            }
        });
    }

    /**
     * Accepts any non-empty text that starts with '+', so "+" alone passes and "0123" is rejected
     * with the phone-number hint; the rest of the text is not checked here.
     */
    public static void setPhoneCheck(MyCheckEditView input, final OnCheckListener runnable) {
        input.setOnInputChangeListener(text -> {
            if (TextUtils.isEmpty(text)) {
                input.showInfo("");
                runnable.onCheck(false);
            } else if (!text.startsWith("+")) {
                input.showInfo(input.getContext().getString(R.string.key_add_friend_add_phone_number_friend_hint));
                runnable.onCheck(false);
            } else {
                input.showInfo("");
                runnable.onCheck(true);
            }
        });
    }

    /**
     * A stricter device password pair. The default-password check at index 1 of
     * APP_COMPAT_LT_DEVICE_DEFAULT_PWD applies to every device, not only to isLtDevice ones, and a
     * repeated-character rule runs before the character-set rule. The confirmation listener calls
     * back into the primary one on a match, as in the other pairs.
     */
    public static void setPhpDevicePasswordCheck(final Device device, final MyPasswordEditView1 newPassword, final MyPasswordEditView1 confirmPassword, final OnCheckListener runnable) {
        newPassword.setOnlyNum(true);
        confirmPassword.setOnlyNum(true);
        final MyCheckEditView.OnInputChangeListener listener = inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (inputText.length() < AppConst.PASSWORD_MIN_LENGTH || inputText.length() > AppConst.PASSWORD_MAX_LENGTH) {
                newPassword.showInfo(newPassword.getContext().getString(R.string.key_device_manager_pwd_len_tip));
                runnable.onCheck(false);
                return;
            }
            if (AppConfig.APP_COMPAT_LT_DEVICE_DEFAULT_PWD[1].equals(inputText)) {
                newPassword.showInfo(R.string.key_default_password_tip);
                runnable.onCheck(false);
                return;
            }

            // Rejects any two equal characters that sit next to each other: "1123" fails at the
            // second '1', while "1213" passes because only neighbours are compared. lastChar
            // starts as the zero char, so the first character has nothing to match. Because this
            // rule runs before the format rule, input with both faults gets the repeat message.
            char[] charArray = inputText.toCharArray();
            char lastChar = 0;
            for (char c : charArray) {
                if (lastChar == c) {
                    newPassword.showInfo(R.string.K2700_password_continuous);
                    runnable.onCheck(false);
                    return;
                }
                lastChar = c;
            }

            if (device.getDeviceModel() == Device.DEVICE_MODEL_VDP && !device.getDeviceAbility().isSupportNoLoginShare()) {
                if (!QvTextUtil.checkNumber(inputText)) {
                    newPassword.showInfo(newPassword.getContext().getString(R.string.key_pwd_format_error_numbers));
                    runnable.onCheck(false);
                    return;
                }
            }
            else {
                if (!QvTextUtil.checkLetterAndNum(inputText)) {
                    newPassword.showInfo(newPassword.getContext().getString(R.string.key_pwd_format_error));
                    runnable.onCheck(false);
                    return;
                }
            }
            if (!TextUtils.isEmpty(confirmPassword.getInputText()) && !inputText.equals(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                confirmPassword.showInfo(newPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            if (TextUtils.isEmpty(confirmPassword.getInputText())) {
                newPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            newPassword.showInfo("");
            confirmPassword.showInfo("");
            runnable.onCheck(true);
        };
        newPassword.setOnInputChangeListener(listener);
        confirmPassword.setOnInputChangeListener(inputText -> {
            if (TextUtils.isEmpty(inputText)) {
                confirmPassword.showInfo("");
                runnable.onCheck(false);
                return;
            }
            if (!inputText.equals(newPassword.getInputText())) {
                confirmPassword.showInfo(confirmPassword.getContext().getString(R.string.key_password_mismatch));
                runnable.onCheck(false);
                return;
            }
            confirmPassword.showInfo("");
            listener.onChange(newPassword.getInputText());
        });
    }

    /**
     * Whitelist plus a 16-character cap, the same upper bound that setAccountPasswordCheck
     * enforces.
     */
    public static void setRegisterPasswordInputFilter(EditText passwordEt) {
        setEditTextDefaultInputFilter(passwordEt, 16);
    }

    /**
     * len is a character count, and any insertion that contains '<', '>' or a newline is dropped
     * whole.
     */
    public static void setValueInputFilter(EditText editText, int len) {
        setEditTextInputSpace(editText, "[<>\n]", len);
    }

    // Limits the text to a maximum number of bytes, truncating the inserted text when it would exceed it.
    public static class BytesFilter implements InputFilter {
        /**
         * The byte limit; setEditTextInputFilter only sets this filter when the limit is positive.
         */
        private final int mMax;

        public BytesFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A deletion, with an empty source range, is always allowed, so the user can shorten
            // text that is already over the limit.
            if (end <= start) {
                return null;
            }
            try {
                // The bytes of the text being replaced (dstart to dend) are subtracted, so
                // selecting text and typing over it counts only the bytes that will remain.
                // getBytes uses the platform default charset, UTF-8 on Android, so many non-Latin
                // characters count as two to four bytes.
                String text = dest.toString().substring(dstart, dend);
                int currentLen = dest.toString().getBytes().length - text.getBytes().length;
                int addLen = source.toString().getBytes().length;
                int difLen = currentLen + addLen;
                // Example with mMax 60: 58 bytes kept and "abc" typed gives 61, so the loop keeps
                // "ab". With one byte left, a three-byte character is dropped entirely rather than
                // split.
                if (difLen > mMax) {
                    StringBuilder addStr = new StringBuilder();
                    String src = source.toString();
                    // Steps by code point, so a surrogate pair is kept or dropped as one unit and
                    // never cut in half.
                    for (int i = 0; i < src.length(); i += Character.charCount(src.codePointAt(i))) {
                        String c = new String(Character.toChars(src.codePointAt(i)));
                        int current = c.getBytes().length;
                        if (addStr.toString().getBytes().length + currentLen + current <= mMax) {
                            addStr.append(c);
                        } else {
                            break;
                        }
                    }
                    // The truncated text replaces the insertion; any spans the source carried are
                    // lost.
                    return addStr.toString();
                }
            } catch (Exception e) {
                // Any failure is logged, and the insertion then passes unchanged through the final
                // null return.
                LogUtil.printStackTrace(e);
            }
            // null means the text fits within the limit, so the source is accepted as typed.
            return null;
        }
    }

    /**
     * Shared by every field set up with filterEmoji. As a static field it is set when the class
     * loads, before any static helper can use it. The pattern is compiled on each call, and any
     * match rejects the entire insertion, so pasting a sentence that contains one matched symbol
     * inserts nothing.
     */
    private final static InputFilter emojiInputFilter = (source, start, end, dest, dstart, dend) -> {
        if (source == null) {
            return null;
        }
        String regexEmoji = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)";
        Pattern pattern = Pattern.compile(regexEmoji, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        if (pattern.matcher(source).find()) {
            return "";
        }
        return null;
    };

    /**
     * Receives true when the field's current text passes every rule of the helper it was given to,
     * and false otherwise. It is called after each change the helper handles, and again through
     * the primary listener when a confirmation field matches.
     */
    public interface OnCheckListener {
        void onCheck(boolean isCheck);
    }
}
