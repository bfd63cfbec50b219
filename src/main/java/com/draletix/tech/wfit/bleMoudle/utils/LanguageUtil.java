/*
 * Maps the default Locale to a one-byte language code by prefix-matching its string form in a
 * fixed order; a locale with no match gets 0, the same code as English.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import java.util.Locale;

import npBase.BaseCommon.util.log.LogUtil;

/**
 * 描述：语言转换类
 */
public class LanguageUtil {

    private LanguageUtil() {

    }

    //0英语，1中文，2西班牙，3葡萄牙，4法文，5德文，6日文，7俄文，8波兰，9韩语
    public static byte getLanguageCode(){
        Locale locale=Locale.getDefault();
        // Locale.toString joins language and country with an underscore, so pt_BR matches pt_ and
        // gives 0x03. A locale with no country, such as plain fr, has no underscore and falls
        // through to 0.
        String stringLocal = locale.toString();
        int languageCode = 0x00;
        // Both log lines run on every call.
        LogUtil.e("语言:->locale/" + locale.getLanguage());
        LogUtil.e("语言:->stringLocal/" + locale.toString());
        // zh_CN is tested before zh_TW and zh_HK, which share 0x0A. Any other Chinese variant,
        // such as zh_SG, matches nothing and gets 0.
        if (stringLocal.startsWith("zh_CN")){
            languageCode = 0x01;
        }else if (stringLocal.startsWith("en_")){
            languageCode = 0x00;
        }else if (stringLocal.startsWith("es_")){
            languageCode = 0x02;
        }else if (stringLocal.startsWith("pt_")){
            languageCode = 0x03;
        }else if (stringLocal.startsWith("fr_")){
            languageCode = 0x04;
        }else if (stringLocal.startsWith("de_")){
            languageCode = 0x05;
        }else if (stringLocal.startsWith("ja_")){
            languageCode = 0x06;
        }else if (stringLocal.startsWith("ru_")){
            languageCode = 0x07;
        }else if (stringLocal.startsWith("pl_")){
            languageCode = 0x08;
        }else if (stringLocal.startsWith("ko_")){
            languageCode = 0x09;
        }else if (stringLocal.startsWith("zh_TW")||stringLocal.startsWith("zh_HK")){
            languageCode = 0x0A;
        }else if (stringLocal.startsWith("ar_")){
            languageCode = 0x0B;
        }else if (stringLocal.startsWith("th_")){
            languageCode = 0x0C;
        }else if (stringLocal.startsWith("ms_")){
            languageCode = 0x0D;
        }else if (stringLocal.startsWith("in_")){
            languageCode = 0x0E;
        }else if (stringLocal.startsWith("tr_")){
            languageCode = 0x0F;
        }else if (stringLocal.startsWith("it_")){
            languageCode = 0x10;
        }else if (stringLocal.startsWith("el_")){
            languageCode = 0x11;
        }else if (stringLocal.startsWith("fa_")){
            languageCode = 0x12;
        }else if (stringLocal.startsWith("vi_")){
            languageCode = 0x13;
        }else if (stringLocal.startsWith("nl_")){
            languageCode = 0x14;
        }else if (stringLocal.startsWith("da_")){
            languageCode = 0x15;
        }else if (stringLocal.startsWith("cs_")){
            languageCode = 0x16;
        }else if (stringLocal.startsWith("sv_")){
            languageCode = 0x17;
        }else if (stringLocal.startsWith("fi_")){
            languageCode = 0x18;
        }else if (stringLocal.startsWith("bg_")){
            languageCode = 0x19;
        }else if (stringLocal.startsWith("uk_")){
            languageCode = 0x1A;
        }
        // Every code here is at most 0x1A, so the byte cast keeps its value.
        return (byte) languageCode;
    }
}
