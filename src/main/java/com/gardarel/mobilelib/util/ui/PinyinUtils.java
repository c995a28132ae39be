/*
 * Converts Chinese text to pinyin one character at a time, using pinyin4j with a shared format:
 * lowercase, without tone marks and with ü written as v. Each ideograph in U+4E00–U+9FA5 is
 * replaced by its first reading. Any other character, and any ideograph with no reading, is copied
 * unchanged.
 */
package com.gardarel.mobilelib.util.ui;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

public class PinyinUtils {

	/**
	 * Created on the first toPinyin call and reused by every later call.
	 */
	private static HanyuPinyinOutputFormat pinyinFormat = null;
	
	/**
	 * 汉字转拼音.
	 * @param src
	 * @return
	 */
	public static String toPinyin(String src) {
        
		if (!EmptyCheck.isNotEmpty(pinyinFormat)) {
			pinyinFormat = new HanyuPinyinOutputFormat();
			pinyinFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
			pinyinFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
			pinyinFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
		}
        
        char[] chars = src.toCharArray();
        String[] pyList;
        String target = "";
        if(EmptyCheck.isNotEmpty(chars)){
        	pyList = new String[chars.length];
        	try {
        		for (char c : chars) {
        			boolean flag = Character.toString(c).matches("[\\u4E00-\\u9FA5]+");
        			if (flag) {
        				pyList = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat);
        				if (pyList != null && pyList.length > 0) {
        					// Only the first reading of a character with several readings is kept,
        					// and syllables are joined with no separator, so 中国 becomes
        					// "zhongguo".
        					target += pyList[0];
        				} else {
        					target += Character.toString(c);
        				}
        			} else {
        				target += Character.toString(c);
        			}
        		}
        	} catch (BadHanyuPinyinOutputFormatCombination e) {
        		e.printStackTrace();
        	}
        }
        return target;

    }
}
