package upload;

import java.util.List;

/**
 * Reply of a file upload: the uploaded file's URLs, whether the server merged the chunks
 * ("merge", on the last chunk of a chunked upload), a link where an upload opens a page, and
 * the message and code of a failed upload.
 */
public class UploadResult {
    private List<String> url;
    private boolean merge;
    private String link;
    private String message;
    private String code;

    public List<String> getUrl() {
        return url;
    }

    public boolean isMerge() {
        return merge;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
