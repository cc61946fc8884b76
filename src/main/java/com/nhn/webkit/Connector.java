/*
 * Classifies and parses URL strings for a web view host. Static helpers test a URL against fixed
 * prefixes, the portal login and logout addresses, sms/mms/tel schemes and regex-based URL shapes,
 * and extract decoded query values. isInternalAppUrl chains several of them: it first requires a
 * portal URL, then checks the logintype parameter through getQueryParameter, then compares host
 * and path against a fixed list. No instance state is kept, and every method is static.
 */
package com.nhn.webkit;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.Character.UnicodeBlock;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class Connector {


    public static final String MOBILE_MAIN_P_URL = "http://m.me.portal.example/mobile/main.nhn?vMode=p";
    public static final String MOBILE_MAIN_N_URL = "http://m.me.portal.example/mobile/main.nhn?vMode=n";
    public static final String MOBILE_MAIN_F_URL = "http://m.me.portal.example/mobile/main.nhn?vMode=f";
    public static final String MOBILE_COMMUNICATOR_URL = "http://m.me.portal.example/mobile/communicator.nhn?p__g=i__n";

    public static final String MARKET_DETAILS_URL = "http://market.android.com/details?";
    public static final String MARKET_SEARCH_URL = "http://market.android.com/search?";


    /**
     * Building blocks for Pattern.matches, which must match the whole input, so none of them
     * carries ^ or $ anchors; pieces are concatenated as plain strings into larger expressions.
     */
    public class UrlPatterns {

        public static final String TOP_LEVEL_DOMAINS = "(biz|com|info|name|net|org|pro|aero|asia|cat|coop|edu|gov|int|jobs|mil|mobi|museum|tel|travel|ero|gov|post|geo|cym|arpa|ac|ad|ae|af|ag|ai|al|am|an|ao|aq|ar|as|at|au|aw|ax|az|ba|bb|bd|be|bf|bg|bh|bi|bj|bm|bn|bo|br|bs|bt|bw|by|bz|ca|cc|cd|cf|cg|ch|ci|ck|cl|cm|cn|co|cr|cu|cv|cx|cy|cz|de|dj|dk|dm|do|dz|ec|ee|eg|er|es|et|eu|fi|fj|fk|fm|fo|fr|ga|gd|ge|gf|gg|gh|gi|gl|gm|gn|gp|gq|gr|gs|gt|gu|gw|gy|hk|hm|hn|hr|ht|hu|id|ie|il|im|in|io|iq|ir|is|it|je|jm|jo|jp|ke|kg|kh|ki|km|kn|kr|kw|ky|kz|la|lb|lc|li|lk|lr|ls|lt|lu|lv|ly|ma|mc|me|md|mg|mh|mk|ml|mm|mn|mo|mp|mq|mr|ms|mt|mu|mv|mw|mx|mt|mz|na|nc|ne|nf|ng|ni|nl|no|np|nr|nu|nz|om|mpa|pe|pf|pg|p|pk|pl|pn|pr|ps|pt|pw|py|qa|re|ro|rs|ru|rw|sa|sb|sc|sd|se|sg|sh|sk|sl|sm|sn|sr|st|sv|sy|sz|tc|td|tf|tg|th|tj|tk|tl|tm|tn|to|tr|tt|tv|tw|tz|ua|ug|uk|us|uy|uz|va|vc|ve|vg|vi|vn|wf|ws|ye|za|zm|zw)";
        public static final String PROTOCOL_REGEX = "(https?):\\/\\/";
        public static final String USERINFO_REGEX = "([0-9a-zA-Z-]+(:[0-9a-zA-Z-]*)?@)?";
        public static final String HOSTNAME_REGEX = "[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*";
        public static final String PATH_REGEX = "((/|\\?)[^ \n\r]*)*";

        public static final String HTTP_URL_REGEX = "(" + PROTOCOL_REGEX + USERINFO_REGEX + HOSTNAME_REGEX + PATH_REGEX + ")";
        public static final String WWW_URL_REGEX = "(((www|WWW)\\.)[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*((/|\\?)[^ \n\r]*)*)";
        public static final String DOMAIN_URL_REGEX = "(([0-9a-zA-Z-_]+\\.)+" + TOP_LEVEL_DOMAINS + PATH_REGEX + ")";
        public static final String WEB_URL_REGEX = HTTP_URL_REGEX + "|" + WWW_URL_REGEX + "|" + DOMAIN_URL_REGEX;

        public static final String INLINE_SCHEME_REGEX = "(inline|data|about|content|javascript):.*";


        public static final String SCHEME_REGEX = "((https?|ftp)\\:\\/\\/)?";
        public static final String USERINFO_FULL_REGEX = "([0-9a-zA-Z+!*(),;?&=\\$_.-]+(\\:[0-9a-zA-Z+!*(),;?&=\\$_.-]+)?@)?";
        public static final String DOMAIN_REGEX = "([가-힣0-9a-zA-Z-_.]*)\\.([가-힣0-9a-zA-Z-]+)";
        public static final String PORT_REGEX = "(\\:[0-9]{2,5})?";
        public static final String PATH_PART_REGEX = "(\\/([0-9a-zA-Z+\\$_-]\\.?)+)*\\/?";
        public static final String QUERY_REGEX = "(\\?[0-9a-zA-Z+&\\$_.-][0-9a-zA-Z;:@&%=+\\/\\$_.-]*)?";
        public static final String FRAGMENT_REGEX = "(#[0-9a-zA-Z_.-][0-9a-zA-Z+\\$_.-]*)?";

        /**
         * Optional http, https or ftp scheme, optional user info, a dotted domain that may hold
         * Hangul syllables, a 2 to 5 digit port, then path, query and fragment, each optional.
         */
        public static final String FULL_URL_REGEX = SCHEME_REGEX + USERINFO_FULL_REGEX + DOMAIN_REGEX + 
        PORT_REGEX + PATH_PART_REGEX + QUERY_REGEX + FRAGMENT_REGEX;
    }
    
    
    
    /***
     * query parameter return.
     * @param url url
     * @param queryName parameter name
     * @return parameter value
     */
    public static String getQueryParameter(String url, String queryName) {
        // Only text after the first '?' is searched, so a name in the path is never taken; with no
        // '?' the result is null.
        int startQuery = url.indexOf('?');
        if (startQuery >= 0) {
            String encodedQuery = queryName + "=";
            int start = url.indexOf(encodedQuery, startQuery + 1);
            // Keeps only a match right after '?' or after '&', skipping names that merely end with
            // queryName. For "a?xurl=1&url=2" and "url", the hit at 3 follows 'x', and the next
            // hit at 9 follows '&', so the value is read from index 13 as "2".
            while (start > startQuery + 1 && url.charAt(start - 1) != '&') {
                start = url.indexOf(encodedQuery, start + 1);
            }

            // The value ends at the next '&' or, when there is none, at the end of the string.
            int end = url.indexOf('&', start);

            if (start >= 0) {
                if (end >= 0) {
                    // URLDecoder.decode turns '+' into a space and percent escapes into characters
                    // using the platform default charset; a malformed escape throws
                    // IllegalArgumentException.
                    return URLDecoder.decode(url.substring(start + queryName.length() + 1, end));
                } else {
                    return URLDecoder.decode(url.substring(start + queryName.length() + 1));
                }
            }
        }
        return null;
    }

    public static String getUrlParam(String url) {
        return getQueryParameter(url, "url");
    }

    public static String getReturnUrlParam(String url) {
        return getQueryParameter(url, "returl");
    }
    
    /**
     * 한글 포함 여부를 확인한다.
     */
    public static boolean containsHangul(String str) {
        // Returns at the first char in the Hangul syllables, compatibility jamo or jamo block; an
        // empty string gives false.
        for (int i = 0; i < str.length(); i++) {
            UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(str.charAt(i));
            if (UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock) || 
                    UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(unicodeBlock) || 
                    UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock)) {
                return true;
            } 
        }
        return false;
    }
    
	public static final String PORTAL_URL_PATTERN = "https?://[^/]*\\.portal.example(/.*)?";
	public static final String NID_LOGIN_PATTERN = "https?://([^/]*\\.)?nid.portal.example/nidlogin.login(\\?.*)?";
	public static final String NID_LOGOUT_PATTERN = "https?://([^/]*\\.)?nid.portal.example/nidlogin.logout(\\?.*)?";

	public static final String SMS_MMS_PATTERN = "(sms|mms):.*";
	public static final String TEL_PATTERN = "tel:.*";

	public static final String LOGIN_TYPE_PARAM = "logintype";
	public static final String APP_LOGIN_VALUE = "applogin";

	public static final String[] INTERNAL_APP_URLS = {
		"http://m.mail.portal.example/",
		"http://m.calendar.portal.example/main.nhn",
		"http://m.commcast.portal.example/",
		"http://m.commcast.portal.example/",
		"http://m.kin.portal.example/mobile/mykin/messageList.nhn",
		"http://m.ndrive.portal.example/",
		"http://m.nphoto.portal.example/",
		"http://m.contact.portal.example/",
		"http://m.note.portal.example/"
	};

	public static final String[] INTERNAL_APP_HOSTS = {
		"m.mail.portal.example",
		"m.mail.portal.example/write/index.nhn",		// 메일쓰기
		"m.calendar.portal.example/main.nhn",
		"m.calendar.portal.example",
		"m.kin.portal.example/mobile/mykin/messageList.nhn",
		"m.kin.portal.example/mobile/qna/question.nhn",
		"m.ndrive.portal.example",
		"m.nphoto.portal.example",
		"m.contact.portal.example",
		"moneybook.portal.example/m",
		"m.myshelf.portal.example",
		"m.memo.portal.example",
		"m.memo.portal.example/plugin/view.nhn",
		"m.memo.portal.example/mobile/memo.nhn",
		"m.note.portal.example",
		"m.me.portal.example/mobile/main.nhn",
		"nid.portal.example/mobile/user/help/myInfo.nhn",
		"m.bookmark.portal.example/mobile/index.nhn",
		"m.me.portal.example/mobile/main.nhn?vTabCode=V0001"
	};

	/**
	 * mobile page url 패턴을 체크한다.
	 */
	public static boolean isInternalAppUrl(String url) {

		boolean isSpecialHost = false;

		// Anything outside the portal domain is rejected before parsing, so the host lists are
		// consulted only for portal URLs.
		if (!Pattern.matches(PORTAL_URL_PATTERN, url)) {
			return false;
		}

		// An app-login request counts as internal whatever its host or path.
		String loginType = getQueryParameter(url, LOGIN_TYPE_PARAM);
		if (loginType != null && loginType.equals(APP_LOGIN_VALUE)) {
			isSpecialHost = true;
		} else {
			try {
				URL parsedUrl = new URL(url);
				String host = parsedUrl.getHost();
				String path = parsedUrl.getPath();

				if(!TextUtils.isEmpty(path)) {
					if(path.length() > 1) {
						host += path;		// 1 이하면 '/' 일 경우
					}
				}

				for (String host2 : INTERNAL_APP_HOSTS) {
					if (host2.equals(host)) {
						isSpecialHost = true;
						break;
					}
				}
			} catch (MalformedURLException e) {
				// When java.net.URL cannot parse the string, only an exact match with a full
				// INTERNAL_APP_URLS entry makes it internal.
				for (String appUrl: INTERNAL_APP_URLS) {
					if (appUrl.equals(url)) {
						isSpecialHost = true;
						break;
					}
				}
			}

		}
		
		return isSpecialHost;
	}


	/**
	 * ex) 'http://market.android.com/details?' 'http://market.android.com/search?'
	 */
	public static boolean isMarketUrl(String url) {

		// Case-sensitive prefix test, so an https market link does not match.
		return url.startsWith(MARKET_DETAILS_URL) || url.startsWith(MARKET_SEARCH_URL);

    }


    public static boolean isAddContactUrl(String url) {
        return url.startsWith("portalapp://addContact");
    }

	public static boolean isViewMapUrl(String url) {
		return url.startsWith("portalapp://viewMap?");
	}

	public static boolean isAppScheme(String url) {
		return  url.startsWith("portalapp://");
	}

	/**
	 * 로그인 url 패턴을 체크한다.
	 */
	public static boolean isNidLoginUrl(String url) {
		return Pattern.matches(NID_LOGIN_PATTERN, url);
	}


	/**
	 * 로그아웃 url 패턴을 체크한다.
	 */
	public static boolean isNidLogoutUrl(String url) {
		return Pattern.matches(NID_LOGOUT_PATTERN, url);
	}

	/**
	 * sms, mms url 패턴을 체크한다.
	 */
	public static boolean isSmsUrl(String url) {
		return Pattern.matches(SMS_MMS_PATTERN, url);
	}
	
	/**
	 * sms, mms, 전화번호 url 패턴을 체크한다.
	 */
	public static boolean isSmsOrTelUrl(String url) {
		boolean isSmsPattern = Pattern.matches(SMS_MMS_PATTERN, url);
		boolean isTelPattern = Pattern.matches(TEL_PATTERN, url);
		
		return isSmsPattern || isTelPattern;
	}
	
	public static boolean isWebUrl(String url) {
		// A URL containing a line break fails both tests, since neither the path pieces nor '.*'
		// accept one.
		return Pattern.matches(UrlPatterns.WEB_URL_REGEX, url) || Pattern.matches(UrlPatterns.INLINE_SCHEME_REGEX, url);
	}
	
	
	public static boolean isValidHost(String host) {
        boolean isVaildHost = false;
        Uri result = Uri.parse(host);
        String domain = null;
        if (result != null) {
            domain = result.getHost();
            if (!TextUtils.isEmpty(domain)) {
                isVaildHost = Pattern.matches(UrlPatterns.DOMAIN_REGEX, domain);
                return isVaildHost;
            }
        }
        
        // check scheme.
        result = Uri.parse("http://" + host);
        if (result != null) {
            domain = result.getHost();
            if (TextUtils.isEmpty(domain)) {
                // If even the prefixed form has no host, the result is false.
                return isVaildHost;
            }
        }
        
        isVaildHost = Pattern.matches(UrlPatterns.DOMAIN_REGEX, domain);
        return isVaildHost;
    }
}
