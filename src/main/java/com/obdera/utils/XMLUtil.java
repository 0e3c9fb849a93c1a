/*
 * Loads XML into dom4j documents, from a file in a directory or from a string, with external
 * entities and external DTD loading turned off in the parser. getList builds on the file loader
 * and runs an XPath query against the result. Both loaders catch any failure, print it and return
 * null instead of throwing. main is a sample run that reads one node's text and URL-decodes it.
 */
package com.obdera.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * <p>Title: xml工具类</p>
 */
public class XMLUtil {

    public static final String CHARACTOR = "UTF-8";

    /**
     * @param filepath
     * @param filename
     * @return
     */
    public static Document getDocByPath(String filepath, String filename) {
        // Stays null if any step below throws, and null is what the caller gets back.
        Document document = null;

        File xmlPath = new File(filepath);
        // Creates the whole directory chain when it is missing; a file that is absent still fails
        // the read below, which yields null.
        if (!xmlPath.isDirectory()) {
            xmlPath.mkdirs();
        }

        File xmlFile = new File(filepath, filename);
        try {
            SAXReader saxReader = new SAXReader();
            // 禁止解析外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Also stops the non-validating parser from fetching an external DTD named in the
            // DOCTYPE.
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = saxReader.read(xmlFile);
            // The file is parsed twice, and this second result is the one kept; here the stream's
            // bytes are decoded as UTF-8.
            document = saxReader.read(new FileInputStream(xmlFile), CHARACTOR);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return document;
    }

    public static Document getDocByXmlString(String xmlContent) {
        // xmlContent must not be null, since this line sits outside the try and would throw
        // NullPointerException.
        StringReader reader = new StringReader(xmlContent);
        InputSource source = new InputSource(reader);
        Document document = null;
        try {
            SAXReader saxReader = new SAXReader();
            // 禁止解析外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = saxReader.read(source);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return document;
    }

    /**
     * @param filepath 路径
     * @param filename  文件名
     * @param path         可选路径
     * @return
     */
    public static List getList(String filepath, String filename, String path) {
        Document doc = getDocByPath(filepath, filename);
        // The path is an XPath expression evaluated against the whole document; a null doc from a
        // failed load throws NullPointerException here.
        List nodeList = doc.selectNodes(path);
        return nodeList;
    }

    public static void main(String[] args) throws MalformedURLException,
            DocumentException {
        List aList = getList(
                "D:\\我的文档\\会计网_asp源码\\dayi\\qzsite1\\XMLData\\PaperView\\0",
                "16.xml", "PAPERVIEW/paperViewName");
        Element test = null;
        String value = "";
        // Text is read only when exactly one node matches; otherwise value keeps its initial empty
        // value.
        if (aList.size() == 1) {
            test = (Element) aList.get(0);
            value = test.getText();
            System.out.println("1:" + value);
        }
        try {
            // Each %XX escape becomes one byte, the bytes are decoded as UTF-16, and '+' becomes a
            // space.
            value = URLDecoder.decode(value, "UTF-16");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.out.println("2:" + value);

    }

}
