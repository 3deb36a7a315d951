package model;

/**
 * The wz servers' plain answer to a submission or a code request: status 1 is success, msg the
 * (Base64-encoded) message, error the text shown otherwise.
 */
public class ApiResponse {
    private int status;
    private String msg;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(String error) {
        this.error = error;
    }
}
