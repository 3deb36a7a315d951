/*
 * Gathers several id-like and name-like string fields into one selectable entry, whose getId and
 * getName each pick the first non-empty value in a fixed order. Only id, name, typex and the
 * selection flag have setters; no method of the class assigns the other fields.
 */
package app.bean.volunteer;

import util.StringUtils2;

//团队
public class TeamSelection {
    private String id;
    private String name;
    private String typex;//类型
    private boolean isSelect;

    private String tid;
    private String teamname;
    private String zid;
    private String sname;
    private String city_teamname;
    private String area_teamname;

    // 按优先顺序返回第一个非空的编号
    public String getId() {
        // The order is tid, cid, aid, zid, sid, n_id, then id. For example, an empty tid with cid
        // "12" returns "12" even if id was set. Unlike getName, the fallback is the raw id field,
        // which is null if setId was never called.
        if(!StringUtils2.isEmpty(tid)) return tid;
        if(!StringUtils2.isEmpty(cid)) return cid;
        if(!StringUtils2.isEmpty(aid)) return aid;
        if(!StringUtils2.isEmpty(zid)) return zid;
        if(!StringUtils2.isEmpty(sid)) return sid;
        if(!StringUtils2.isEmpty(n_id)) return n_id;
        return id;
    }

    private String cid;
    private String cityname;
    private String aid;
    private String areaname;
    private String sid;
    private String n_id;
    private String n_name;

    // 按优先顺序返回第一个非空的名称
    public String getName() {
        if (!StringUtils2.isEmpty(teamname)) {
            return teamname;
        }
        if (!StringUtils2.isEmpty(city_teamname)) {
            return city_teamname;
        }
        if (!StringUtils2.isEmpty(area_teamname)) {
            return area_teamname;
        }
        if (!StringUtils2.isEmpty(sname)) {
            return sname;
        }
        if (!StringUtils2.isEmpty(n_name)) {
            return n_name;
        }
        if (!StringUtils2.isEmpty(name)) {
            return name;
        }
        if (!StringUtils2.isEmpty(cityname)) {
            return cityname;
        }
        if (!StringUtils2.isEmpty(areaname)) {
            return areaname;
        }
        // Returns an empty string rather than null when all eight candidates are empty. A set name
        // is used only when the five team-style names before it are empty.
        return "";
    }

    public String getTypex() {
        return typex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        // Stores the int as its decimal string, so 7 becomes "7" and fits the String-typed id
        // chain.
        this.id = String.valueOf(id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTypex(String typex) {
        this.typex = typex;
    }
}
