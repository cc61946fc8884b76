/*
 * Maps a type string to a constant by exact match against each lowercased name, so "photo" gives
 * PHOTO while "Photo", null or unmatched text gives UNKNOWN.
 */
package co.valmetro.evlera.base.model.community.post.parser;

public enum PostItemType {
    TEXT,
    PHOTO,
    VIDEO,
    UNKNOWN ;

    public static PostItemType parse(String text) {
        for (PostItemType itemType : PostItemType.values()) {
            if (itemType.name().toLowerCase().equals(text)) {
                return itemType;
            }
        }
        return PostItemType.UNKNOWN ;
    }
}
