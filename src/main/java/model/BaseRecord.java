package model;

import java.io.Serializable;

/**
 * Reply of the civilization-practice endpoints: "status" as text ("1" is success) and the
 * server's "error" message.
 */
public class BaseRecord implements Serializable {
    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
