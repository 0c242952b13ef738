/*
 * Maps the device's default locale language code to the language name used for push-notification
 * messages, logging the raw code first; one static method does all the work.
 */
package com.taltalia.publico.utils;

import java.util.Locale;

public class QvLanguageUtil {

    //处理推送信息的语言
    public static String initMsgNotifyLang() {
        String language = Locale.getDefault().getLanguage();//获取当前语言
        LogUtil.i("language:" + language);
        // Only the bare language code is compared, so region or script never changes the result,
        // for example zh-TW and zh-CN both give SimpChinese.
        switch (language) {
            case "en":
                language = "English";
                break;
            case "in":
                language = "Indonesian";
                break;
            case "pt":
                language = "Portuguese";
                break;
            case "zh":
                language = "SimpChinese";
                break;
            case "el":
                language = "Greek";
                break;
            case "es":
                language = "Spanish";
                break;
            case "nl":
                language = "Nederlands";
                break;
            case "it":
                language = "Italian";
                break;
            case "de":
                language = "Deutsch";
                break;
            case "fr":
                language = "French";
                break;
            // Any code not listed falls back to English, so the method never returns null.
            default:
                language = "English";
                break;
        }
        return language;
    }

}
