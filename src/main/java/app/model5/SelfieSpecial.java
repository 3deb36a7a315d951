/*
 * Serializable wrapper around one string, used as the extend value of AdEntry.
 */
package app.model5;

import java.io.Serializable;

public class SelfieSpecial implements Serializable {
    private String selfieSpecial;

    public String getSelfieSpecial() {
        return selfieSpecial;
    }

    public void setSelfieSpecial(String selfieSpecial) {
        this.selfieSpecial = selfieSpecial;
    }
}
