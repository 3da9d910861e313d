package com.melderio.mihome.util;

public class PhoneNumFormatter {
    /**
     * 根据正则表达式，将输入的字符串中的匹配字符替换成"*"，以此功能隐藏敏感信息。
     * @param phone 输入的字符串。
     * @param regex 判断字符串是否需要隐藏的正则表达式。
     * @return 将匹配字符替换成"*"的字符串。
     */
    private static String maskByRegex(String phone,String regex){

        return phone.replaceAll(regex, "*");

    }

    /**
     * 电话中间四位*代替。
     * @param cellphone 待隐藏的电话号码。
     * @return 隐藏后的电话号码。
     */
    public static String format(String cellphone){
        if(cellphone == null || cellphone.isEmpty())
            return null;
        // Each digit with three digits before it and four after becomes "*": "12345678901" gives
        // "123****8901".
        String regex = "(?<=\\d{3})\\d(?=\\d{4})";

        return maskByRegex(cellphone,regex);
    }


}
