/*
 * Parses like the post item types but adds SNIPPET; matching is case-sensitive against the
 * lowercase names, and anything unmatched, including null, gives UNKNOWN.
 */
package co.valmetro.evlera.base.model.community.post.parser;

public enum PostListItemType {
    TEXT,
    PHOTO,
    VIDEO,
    SNIPPET,
    UNKNOWN;

    public static PostListItemType parse(String text) {
        for (PostListItemType itemType : PostListItemType.values()) {
            if (itemType.name().toLowerCase().equals(text)) {
                return itemType;
            }
        }
        return PostListItemType.UNKNOWN;
    }
}
