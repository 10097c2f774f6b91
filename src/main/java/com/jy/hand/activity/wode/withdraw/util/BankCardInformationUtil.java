/*
 * Bank-card helpers: Luhn check-digit calculation and validation, plus mapping a bank name to its
 * logo. checkBankCard accepts only 15 to 19 characters. It passes every character but the last to
 * getBankCardCheckCode and compares the result with the last character. getIcon matches eleven
 * exact bank names and returns a generic icon for any other.
 */
package com.jy.hand.activity.wode.withdraw.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jy.hand.R;

public class BankCardInformationUtil {

    public static boolean checkBankCard(String bankCard) {
        // bankCard must be non-null. A 16-digit card passes this check, while a 14- or 20-digit
        // one is refused at once.
        if (bankCard.length() < 15 || bankCard.length() > 19) {
            return false;
        }
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        // 'N' means the body held a non-digit, so a card with letters, spaces or dashes is always
        // invalid.
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        // Only a non-empty run of ASCII digits gets past here; the matches call also rejects
        // surrounding whitespace.
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the rightmost digit of the body. Even positions are doubled because the
        // check digit will later sit to their right. A doubled value above 9 is reduced by adding
        // its digits, for example 7 becomes 14, then 1+4=5.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the sum to a multiple of 10. Body "7992739871" sums to 67,
        // so 10 - 7 = 3 gives '3'. A sum ending in 0 gives '0' rather than 10.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 获取银行logo
     */
    public static Drawable getIcon(Context context, String BankName) {

        Drawable drawable = null;

        // A switch on a String throws NullPointerException for null, so BankName must be non-null.
        // Matching is exact, so a name with extra characters falls to default.
        switch (BankName) {

            case "中国银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon);
                break;
            case "邮储银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_youzheng);
                break;
            case "工商银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_gongshang);
                break;
            case "农业银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_nongye);
                break;
            case "建设银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_jianshe);
                break;
            case "交通银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_jiaotong);
                break;
            case "招商银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_zhaoshang);
                break;
            case "华夏银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_huaxia);
                break;
            case "兴业银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_xingye);
                break;
            case "浦发银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_pufa);
                break;
            case "广发银行":
                drawable = context.getDrawable(R.mipmap.bank_china_icon_guangfa);
                break;
            // Used for every bank name not listed above.
            default:
                drawable = context.getDrawable(R.mipmap.bank_china_icon_zhongguorenming_no_icon);
                break;


        }

        return drawable;
    }


}
