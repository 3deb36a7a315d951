/*
 * Holds an API result code and message, each stored under two spellings. getCode prefers a
 * positive code and getMessage prefers a non-empty Message, while the setters write Code and
 * message.
 */
package model;

import util.StringUtils2;

public class ApiResult {
    private int code;
    private String message;
    private int Code;
    private String Message;

    public int getCode() {
        if (code > 0) return code;
        return Code;
    }

    public String getMessage() {
        if (!StringUtils2.isEmpty(Message)) return Message;
        return message;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
