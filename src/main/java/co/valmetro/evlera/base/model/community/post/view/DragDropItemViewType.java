/*
 * Lists the kinds of edit-view items, each with a lowercase name string, except POST_UNKNOWN,
 * whose name is null; get maps an ordinal back to its constant.
 */
package co.valmetro.evlera.base.model.community.post.view;

public enum DragDropItemViewType {
    POST_CONTENT("content"),
    POST_PHOTO("photo"),
    POST_VIDEO("video"),
    POST_SNIPPET("snippet"),
    POST_DUMMY("dummy"),
    POST_UNKNOWN(null);

    private String name;

    DragDropItemViewType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values linearly; an ordinal outside 0 to 5, such as 6 or -1, returns null instead of
     * throwing.
     */
    public static DragDropItemViewType get(int ordinal) {
        for (DragDropItemViewType viewType : DragDropItemViewType.values()) {
            if (viewType.ordinal() == ordinal) {
                return viewType;
            }
        }

        return null;
    }
}
