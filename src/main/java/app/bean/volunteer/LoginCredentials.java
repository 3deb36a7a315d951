/*
 * Pairs a user name with a password, each stored and returned exactly as given, with no checks or
 * encoding.
 */
package app.bean.volunteer;

public class LoginCredentials {
    private String Password;//密码
    private String UserName;//帐号

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
