package headline;

import java.io.Serializable;

/**
 * Review state of a headline (self-media) application: 0 pending, 1 approved, -1 refused with
 * the reviewer's remark.
 */
public class Examinee implements Serializable {
    private int status;
    private String remark;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
