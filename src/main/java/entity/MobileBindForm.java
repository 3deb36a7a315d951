package entity;

/**
 * Body of a mobile bind or change (users/BindMobile, users/ChangeMobile): the new number, its
 * verification code, the old number and whether the user confirmed taking the number over.
 */
public class MobileBindForm {
    private String mobile;
    private String code;
    private String oMobile;
    private boolean Confirm;

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getOMobile() {
        return oMobile;
    }

    public boolean isConfirm() {
        return Confirm;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOMobile(String oMobile) {
        this.oMobile = oMobile;
    }

    public void setConfirm(boolean confirm) {
        Confirm = confirm;
    }
}
