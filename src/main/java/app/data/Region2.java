/*
 * Presents region records that arrive in several shapes through one id and one name. getID takes
 * the first filled id among several candidate fields. getName takes the first non-empty value of
 * areaname, cityname, ptypename and name, decodes it with AppHelper.decodeBase64Text, and
 * otherwise falls back to Name as stored. city nests a list of the same type.
 */
package app.data;

import java.io.Serializable;
import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

public class Region2 implements Serializable {
    private int ID;
    private String Name;
    private String code;

    /**
     * -1 means unset for id and ptypeid, so a real value of -1 is treated as missing and getID
     * moves on to the next source.
     */
    private int id = -1;
    private int ptypeid = -1;

    private String areaname;
    private String aid;
    private String cityname;
    private String cid;
    private String ptypename;
    private String name;

    private List<Region2> city;

    public List<Region2> getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the first id found in this order: aid, cid, ptypeid, id, code, then ID. aid, cid and
     * code must hold decimal integers, or Integer.parseInt throws NumberFormatException.
     */
    public int getID() {
        if (!StringUtils2.isEmpty(aid)) {
            return Integer.parseInt(aid);
        }
        if (!StringUtils2.isEmpty(cid)) {
            return Integer.parseInt(cid);
        }
        // Example: with aid and cid empty, ptypeid 5 and id 9 gives 5; with ptypeid left at -1 it
        // gives 9.
        int cateid = ptypeid;
        if (-1 != this.ptypeid) {
            return cateid;
        } else {
            if (-1 != this.id) {
                return this.id;
            } else {
                if (!StringUtils2.isEmpty(code)) {
                    return Integer.parseInt(code);
                }
            }
        }

        return ID;
    }

    public String getName() {
        if (!StringUtils2.isEmpty(areaname)) {
            return AppHelper.decodeBase64Text(areaname);
        } else if (!StringUtils2.isEmpty(cityname)) {
            return AppHelper.decodeBase64Text(cityname);
        } else if (!StringUtils2.isEmpty(ptypename)) {
            return AppHelper.decodeBase64Text(ptypename);
        } else if (!StringUtils2.isEmpty(name)) {
            return AppHelper.decodeBase64Text(name);
        }
        return Name;
    }

    public void setCity(List<Region2> city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Writes Name, which getName returns only when areaname, cityname, ptypename and name are all
     * empty, and then without decoding.
     */
    public void setName(String name) {
        Name = name;
    }
}
