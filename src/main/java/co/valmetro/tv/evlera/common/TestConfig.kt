/*
 * Holds a canned JSON payload as a Kotlin string, so code can work with a home response without
 * making a network call. The object exposes one property whose text is built at initialization by
 * joining escaped string literals. Each literal ends in a newline, so the result is a
 * pretty-printed JSON document. The payload nests a "newFreeMedias" object that holds a "medias"
 * array of nine video entries and some paging fields. Callers read the property through its public
 * getter, and only TestConfig itself can write to it.
 */
package co.valmetro.tv.evlera.common

/**
 * As a Kotlin object it has one JVM-wide instance, created on first access, and the string is
 * joined once at that point. Each "medias" entry pairs outer post fields with a nested "video"
 * object. That object has its own id and "playtime", plus a relative "thumbnailImgPath" beside the
 * outer absolute "thumbnailPath". Every outer "level" is "community" and every nested one is
 * "free". Only the first entry has "viewCount" and a false "isHiddenViewCount". The other eight
 * omit "viewCount" and set "isHiddenViewCount" to true, so a parser fed this sample meets both
 * shapes.
 */
object TestConfig {

    // Sample home response for a user who is not signed in
    var TEST_DATA_HOME_NOT_SIGNED =
        "{\n" +
        "  \"newFreeMedias\": {\n" +
        "    \"medias\": [\n" +
        "      {\n" +
        "        \"id\": 801,\n" +
        "        \"communityId\": 1,\n" +
        "        \"body\": \"123\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/jpg/sx640/jpg/bf79cd00d8fd4bbc832959b7fdef361d697.jpg\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 387,\n" +
        "          \"thumbnailImgPath\": \"admin/2e4cee4964cb44fb803734193f208e3f988.jpg\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100168,\n" +
        "          \"communityId\": 1,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"123\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"viewCount\": 0,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 3,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2029-10-01T11:29:52+09:00\",\n" +
        "        \"releasedAt\": \"2029-10-01T11:29:52+09:00\",\n" +
        "        \"isHiddenViewCount\": false,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": true,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 2241,\n" +
        "        \"communityId\": 11,\n" +
        "        \"body\": \"WELCOME MESSAGE from Jordan!\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/jpg/91fd13eb30eb4cfcb2dac3563b6f9976836.jpg\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 25,\n" +
        "          \"thumbnailImgPath\": \"admin/91fd13eb30eb4cfcb2dac3563b6f9976836.jpg\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100525,\n" +
        "          \"communityId\": 11,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"WELCOME MESSAGE from Jordan!\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 0,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-10-20T12:33:21+09:00\",\n" +
        "        \"releasedAt\": \"2020-10-20T12:33:21+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 2188,\n" +
        "        \"communityId\": 1,\n" +
        "        \"body\": \"[Test] Break The Slience 7화\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/png/e54f6ba6e7514484b39b88cec32e3b5d590.png\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 2760,\n" +
        "          \"thumbnailImgPath\": \"admin/93ad93f9327b488faadfe88acead44d0105.png\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100502,\n" +
        "          \"communityId\": 1,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"[Test] Break The Slience 7화\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 1,\n" +
        "        \"playCount\": 0,\n" +
        "        \"commentCount\": 1,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-10-13T14:56:00+09:00\",\n" +
        "        \"releasedAt\": \"2020-10-13T14:56:00+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 2206,\n" +
        "        \"communityId\": 8,\n" +
        "        \"body\": \"on air test\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/jpg/97202af4d80b40f5be4d025c20326329166.jpg\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 180,\n" +
        "          \"thumbnailImgPath\": \"admin/97202af4d80b40f5be4d025c20326329166.jpg\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100510,\n" +
        "          \"communityId\": 8,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"on air test\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 0,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-10-06T17:10:30+09:00\",\n" +
        "        \"releasedAt\": \"2020-10-06T17:10:30+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 2203,\n" +
        "        \"communityId\": 2,\n" +
        "        \"body\": \"www\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/jpg/8f63b138fdfe4e69a510f889cb043c44840.jpg\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 100,\n" +
        "          \"thumbnailImgPath\": \"admin/8f63b138fdfe4e69a510f889cb043c44840.jpg\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100505,\n" +
        "          \"communityId\": 2,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"sss\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 0,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-09-29T17:05:28+09:00\",\n" +
        "        \"releasedAt\": \"2020-09-29T17:05:28+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 2195,\n" +
        "        \"communityId\": 4,\n" +
        "        \"body\": \"영상입니다.\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/png/a33d15b001b54a5bb8d6778d2d6de78a643.png\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 73,\n" +
        "          \"thumbnailImgPath\": \"admin/a33d15b001b54a5bb8d6778d2d6de78a643.png\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100495,\n" +
        "          \"communityId\": 4,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"테스트입니다.\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 0,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-09-23T13:53:03+09:00\",\n" +
        "        \"releasedAt\": \"2020-09-23T13:53:03+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 1313,\n" +
        "        \"communityId\": 3,\n" +
        "        \"body\": \"선공개 후 전체공개\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/gif/sx640/gif/4d9666a3dc0b4998bf5fa4f66c751014551.gif\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 110,\n" +
        "          \"thumbnailImgPath\": \"admin/4d9666a3dc0b4998bf5fa4f66c751014551.gif\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100469,\n" +
        "          \"communityId\": 3,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"FC 선공개\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 0,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-07-08T16:32:43+09:00\",\n" +
        "        \"releasedAt\": \"2020-07-08T16:32:43+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 1292,\n" +
        "        \"communityId\": 5,\n" +
        "        \"body\": \"i-land 티저\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/jpg/sx640/jpg/a80ccdb6c0244eb9aa82ff43881033ea261.jpg\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 309,\n" +
        "          \"thumbnailImgPath\": \"admin/a80ccdb6c0244eb9aa82ff43881033ea261.jpg\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100461,\n" +
        "          \"communityId\": 5,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"i-land 티저\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 2,\n" +
        "        \"commentCount\": 0,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-06-03T16:58:22+09:00\",\n" +
        "        \"releasedAt\": \"2020-06-03T16:58:23+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      },\n" +
        "      {\n" +
        "        \"id\": 1288,\n" +
        "        \"communityId\": 4,\n" +
        "        \"body\": \"ㅇㅇ\",\n" +
        "        \"type\": \"VIDEO\",\n" +
        "        \"thumbnailPath\": \"https://cdn-contents.example/admin/sx640/jpg/sx640/jpg/bbeb3b1d981643d69e510545e9181862943.jpg\",\n" +
        "        \"video\": {\n" +
        "          \"contentIndex\": 0,\n" +
        "          \"playtime\": 62,\n" +
        "          \"thumbnailImgPath\": \"admin/bbeb3b1d981643d69e510545e9181862943.jpg\",\n" +
        "          \"thumbnailWidth\": 0,\n" +
        "          \"thumbnailHeight\": 0,\n" +
        "          \"id\": 100456,\n" +
        "          \"communityId\": 4,\n" +
        "          \"status\": \"ENCODING_COMPLETED\",\n" +
        "          \"type\": \"MAIN\",\n" +
        "          \"videoWidth\": 0,\n" +
        "          \"videoHeight\": 0,\n" +
        "          \"level\": \"free\",\n" +
        "          \"isVertical\": false\n" +
        "        },\n" +
        "        \"title\": \"ㅇㅇ\",\n" +
        "        \"level\": \"community\",\n" +
        "        \"isExtVideoVertical\": false,\n" +
        "        \"likeCount\": 0,\n" +
        "        \"playCount\": 6,\n" +
        "        \"commentCount\": 3,\n" +
        "        \"hasMyLike\": false,\n" +
        "        \"createdAt\": \"2020-05-27T13:47:55+09:00\",\n" +
        "        \"releasedAt\": \"2020-05-27T13:47:55+09:00\",\n" +
        "        \"isHiddenViewCount\": true,\n" +
        "        \"isOnAir\": false,\n" +
        "        \"isNew\": false,\n" +
        "        \"additionalInfo\": []\n" +
        "      }\n" +
        "    ],\n" +
        "    \"totalCount\": 10,\n" +
        "    \"isEnded\": false,\n" +
        "    \"lastId\": 1288\n" +
        "  }\n" +
        "}"
        /**
         * The private setter makes the property read like a val from outside TestConfig, but it
         * stays a var with a backing field, so it cannot be const and is always read through a
         * getter. The payload ends with paging fields: "lastId" is 1288, which is the id of the
         * ninth and last entry, "isEnded" is false, and "totalCount" is 10. "createdAt" and
         * "releasedAt" are ISO-8601 strings with an explicit offset. They match in every entry
         * except id 1292, where they differ by one second. When editing the literal, keep every
         * inner quote escaped as \" or the file stops compiling, and keep the JSON commas valid or
         * parsing the text fails.
         */
        private set

}
