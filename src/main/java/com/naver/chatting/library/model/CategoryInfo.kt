package com.naver.chatting.library.model

import org.json.JSONObject

/**
 * 채팅 채널에 카테고리를 지원시 카테고리 정보를 담는 클래스
 */
class CategoryInfo(
        /** 카테고리 번호 */
        val categoryNo: Int,
        /** category 정보 */
        val jsonObject: JSONObject) {
    /**
     * The whole JSON object is printed, so logs include every category field.
     */
    override fun toString(): String {
        return "CategoryInfo{" +
                "categoryNo=" + categoryNo +
                ", jsonObject=" + jsonObject +
                '}'
    }
}
