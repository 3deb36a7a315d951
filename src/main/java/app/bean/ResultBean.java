package app.bean;

import java.util.List;

import result.ValidatorItem;

/**
 * Error body of a failed request: a message, or a list of form fields that failed validation.
 */
public class ResultBean {
    private String message;
    private List<ValidatorItem> validator;

    public String getMessage() {
        return message;
    }

    public List<ValidatorItem> getValidator() {
        return validator;
    }
}
