/*
 * Robolectric test that feeds parseXml a card result with four items. It checks that values are
 * keyed by each item's desc attribute and that the colour item is dropped.
 */
package com.valvato.checkautodiscernlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Reading a licence card's recognition result: only the named fields are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlPullParserUtilsTest {

    @Test
    public void keepsTheKnownFieldsOfTheCard() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data><cardsinfo>"
                + "<item desc=\"号牌号码\">京A12345</item>"
                + "<item desc=\"车辆识别代号\">LSVAB4187E2123456</item>"
                + "<item desc=\"发动机号码\">E12345</item>"
                + "<item desc=\"颜色\">白</item>"
                + "</cardsinfo></data>";

        // The second argument is null here, so parsing has to work without it.
        HashMap<String, String> fields = XmlPullParserUtils.getImp().parseXml(xml, null);

        assertEquals("京A12345", fields.get("号牌号码"));
        assertEquals("LSVAB4187E2123456", fields.get("车辆识别代号"));
        assertEquals("E12345", fields.get("发动机号码"));
        // An unknown desc is absent from the map, not present with a null value.
        assertFalse(fields.containsKey("颜色"));
    }
}
