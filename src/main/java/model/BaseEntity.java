package model;

import java.io.Serializable;

/**
 * Reply of the volunteer mall and sign-in endpoints: "status" (1 is success), "msg" to show and
 * "error", which some calls use to carry an id back.
 */
public class BaseEntity implements Serializable {
    private int status;
    private String msg;
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
