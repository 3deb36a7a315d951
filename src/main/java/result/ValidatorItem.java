package result;

/**
 * One failed field of a validation error: the form parameter and its message.
 */
public class ValidatorItem {
    private String param;
    private String msg;

    public String getParam() {
        return param;
    }

    public String getMsg() {
        return msg;
    }
}
