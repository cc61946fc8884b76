/*
 * Holds a page's HTML text in an instance field that starts empty. JS_GET_HTML is a javascript:
 * URL that passes the inner HTML of the document's html element, wrapped in head tags, to
 * processHTML on the object registered as HTMLOUT.
 */
package com.nhn.webkit;

import java.util.regex.Pattern;

/**
 * this class holds HTML code of current page.
 */
public class PageHtmlHelper {
	public static final String JS_INTERFACE_NAME = "HTMLOUT";
	public static final String JS_GET_HTML = "javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
	public String html = "";

	public String getHtml() {
		return html;
	}
	
	public void setHtml(String html) {
		this.html = html;
	}

	public static String stripTags(String html){
		Pattern pTAG = Pattern.compile("\\<.*?\\>", Pattern.CASE_INSENSITIVE);
		String[] tmp = pTAG.split(html);
		int startIdx = 0;
		for(int i=0; i<tmp.length; i++){
			startIdx = html.indexOf(tmp[i], startIdx);
		}
		return "";
	}	
}
