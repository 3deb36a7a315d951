/*
 * Forum user bean over UserEntity whose getters prefer the inherited getLogo and getName values.
 * When StringUtils2.isEmpty rejects those, they fall back to this class's own Face and Nick.
 * getNick returns an empty string rather than Nick when Nick is also empty. The V3 setters write
 * the inherited face and nick fields, not Face or Nick.
 */
package app.forum.bean;

import util.StringUtils2;
import com.app.bean.user.UserEntity;

public class UserProfile extends UserEntity {


    private String Face;
    private String Nick;

    public String getFace() {
        String faceV3 = super.getLogo();
        if (!StringUtils2.isEmpty(faceV3)) {
            return faceV3;
        }
        return Face;
    }

    public void setFace(String face) {
        Face = face;
    }

    public String getNick() {
        String nickV3 = super.getName();
        if (!StringUtils2.isEmpty(nickV3)) {
            return nickV3;
        }
        if (StringUtils2.isEmpty(Nick)) {
            return "";
        }
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public void setFaceV3(String faceV3) {
        this.face = faceV3;
    }

    public void setNickV3(String nickV3) {
        this.nick = nickV3;
    }
}
