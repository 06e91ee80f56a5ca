/*
 * Parses recognition result XML into a map from field name to recognized text. parseXml walks the
 * pull-parser events. For each item element whose first attribute equals one of eleven known field
 * names, it stores that element's text under the name. Other elements and names are skipped. When
 * parsing ends, the map is printed and logged through LogUtils with requestWeight 0, so every call
 * that gets past setup leaves a log entry.
 */
package com.valvato.checkautodiscernlib.utils;

import android.util.Xml;

import com.valvato.checkautodiscernlib.callback.DiscernCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XmlPullParser 用于 xml 的解析
 */
public class XmlPullParserUtils {

    /**
     * Created on the first getImp call and reused afterwards. It holds no parsing state, so each
     * parseXml call starts with a fresh map and parser.
     */
    private static XmlPullParserUtils utils;

    private XmlPullParserUtils() {

    }

    public static XmlPullParserUtils getImp() {
        if (utils == null) {
            utils = new XmlPullParserUtils();
        }
        return utils;
    }

    /**
     * 解析证件识别结果 xml，返回各字段名与识别值
     *
     * @param xml
     * @return
     */
    public HashMap<String, String> parseXml(String xml, DiscernCallback callback) {
        HashMap<String, String> map = new HashMap<>();

        XmlPullParser parser = Xml.newPullParser();
        try {
            // A null xml throws NullPointerException here, and that exception is not caught.
            InputStream is = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(is, "UTF-8");
            System.out.println(xml);
            //获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
            int eventType = parser.getEventType();
            // Each pass handles the current event and then advances with next(), ending at
            // END_DOCUMENT.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        System.out.println("开始解析");
                        if (parser.getName().equals("cardsinfo")) {

                        }
                        // getAttributeValue(0) reads the first attribute whatever its name. An
                        // item without attributes throws IndexOutOfBoundsException, which is not
                        // caught.
                        if (parser.getName().equals("item")) {
                            if (parser.getAttributeValue(0).equals("保留")){
                                // nextText returns the element's text and leaves the parser on its
                                // end tag, so the following next() moves past it. A repeated field
                                // name replaces the earlier value.
                                map.put("保留", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("号牌号码")){
                                map.put("号牌号码", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("车辆类型")){
                                map.put("车辆类型", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("所有人")){
                                map.put("所有人", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("住址")){
                                map.put("住址", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("品牌型号")){
                                map.put("品牌型号", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("车辆识别代号")){
                                map.put("车辆识别代号", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("发动机号码")){
                                map.put("发动机号码", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("注册日期")){
                                map.put("注册日期", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("发证日期")){
                                map.put("发证日期", parser.nextText());
                            } else if (parser.getAttributeValue(0).equals("使用性质")){
                                map.put("使用性质", parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("cardsinfo")) {
                        }
                        break;
                }
                //解析下一个事件
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // After a parse or read error, the fields collected so far are still returned and
            // logged.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("map=====" + map);
        // The log line contains the whole map, so every recognized value is written to the device
        // log file.
        LogUtils.saveLog("CheckAutoSdk", "识别成功,识别结果为: " + map.toString(), 0);
        return map;
    }
}
