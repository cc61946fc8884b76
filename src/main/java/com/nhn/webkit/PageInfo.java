package com.nhn.webkit;

import android.graphics.Bitmap;

/**
 * 웹뷰에 불러와진 페이지 정보.<br>
 */
public interface PageInfo {

    /**
     * 로딩 된 페이지의 title을 가져온다.<br>
     * 
     */
    public String getTitle();

    /**
     * 로딩 된 페이지의 url을 가져온다.<br>
     * 
     */
    public String getUrl();

    /**
     * 로딩 된 페이지의 original url을 가져온다.<br>
     * 
     */
    public String getOriginalUrl();

    /**
     * 로딩 된 페이지의 favicon object를 가져온다.<br>
     * 
     */
    public Bitmap getFavicon();

}
