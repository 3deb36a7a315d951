package goodlead;

/**
 * Answer to a recommendation: status code 0 when accepted (1015 when the text holds a sensitive
 * word) and the server's message.
 */
public class GoodLeadResult {
    private int statusCode;
    private String statusDetail;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDetail() {
        return statusDetail;
    }
}
