/*
 * Holds either a comment body or a reported status, set by separate constructors; the other field
 * stays null, and only the body has a getter.
 */
package co.valmetro.evlera.base.model.community.comment;

public class CommentParam {

    private String body;
    private Boolean reportedStatus;

    public CommentParam(String body){
        this.body = body;
    }

    public CommentParam(Boolean reportedStatus){
        this.reportedStatus = reportedStatus;
    }

    public String getBody() {
        return body;
    }
}
