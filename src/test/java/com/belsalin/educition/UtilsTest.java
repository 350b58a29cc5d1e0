/*
 * Checks helper results against fixed tables. CacheUtils is checked by round-tripping several
 * value types, then removing one key and finally all of them. The cache is the only state the
 * tests share, and cacheKeepsTypes empties it at the end.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsalin.educition.bean.TokenBean;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.MD5;
import com.belsalin.educition.utils.NumberToChineseUtil;
import com.belsalin.educition.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the screens rest on: numerals, phone and password checks, MD5, and the cache. */
public class UtilsTest extends AppTestBase {

    @Test
    public void chineseNumerals() {
        // The cases cover the zero rules: a leading ten is 十 with no 一 (10, 12) but 一十 inside a
        // number (110). Zeros inside a number become one 零 (105, 1001, 10086), and trailing zeros
        // are dropped (10000).
        int[] numbers = {0, 3, 10, 12, 20, 105, 110, 1001, 10000, 10086};
        String[] words = {"零", "三", "十", "十二", "二十", "一百零五", "一百一十", "一千零一", "一万", "一万零八十六"};
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(words[i], NumberToChineseUtil.intToChinese(numbers[i]));
        }
    }

    @Test
    public void phoneAndPasswordRules() {
        // 13800000001 passes, while a 12 prefix or only ten digits fail.
        assertTrue(OtherUtils.isMobileNO("13800000001"));
        assertFalse(OtherUtils.isMobileNO("12800000001"));
        assertFalse(OtherUtils.isMobileNO("1380000000"));
        // The three cases show isContainsLetter needs both a letter and a digit.
        assertTrue(OtherUtils.isContainsLetter("abc12345"));
        assertFalse(OtherUtils.isContainsLetter("abcdefgh"));
        assertFalse(OtherUtils.isContainsLetter("12345678"));
        assertEquals("e99a18c428cb38d5f260853678922e03", MD5.md5("abc123"));
    }

    @Test
    public void cacheKeepsTypes() {
        TokenBean token = new TokenBean();
        token.token = "t";
        token.refresh_token = "r";
        CacheUtils.put("token", token);
        CacheUtils.put("density", 2.5f);
        CacheUtils.put("stars", 3);
        List<String> log = new ArrayList<>();
        log.add("line");
        CacheUtils.put("log", log);
        // Each value comes back as its own type: a bean, a Float, an Integer and an ArrayList.
        assertEquals("r", ((TokenBean) CacheUtils.get("token")).refresh_token);
        assertEquals(2.5f, (Float) CacheUtils.get("density"), 0f);
        assertEquals(3, (int) CacheUtils.get("stars"));
        assertEquals("line", ((ArrayList<String>) CacheUtils.get("log")).get(0));
        // remove drops one key and removeAll drops every key; get on a missing key gives null.
        CacheUtils.remove("stars");
        assertNull(CacheUtils.get("stars"));
        CacheUtils.removeAll();
        assertNull(CacheUtils.get("token"));
    }
}
