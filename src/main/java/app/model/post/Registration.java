/*
 * Holds one registration as a mutable serializable bean: the ints id, type and territory_id, the
 * strings description, logo and name, an Examinee, and a PersonInfo kept as master. Each accessor
 * reads or writes its field directly with no checks, so the getters return the very Examinee and
 * PersonInfo instances that were last set, or null if none was.
 */
package app.model.post;

import java.io.Serializable;

import headline.Examinee;

/**
 * Default Java serialization applies. Every non-null object held here must itself be Serializable,
 * or writing fails with NotSerializableException. PersonInfo meets this; Examinee must as
 * well.
 */
public class Registration implements Serializable{
    private String description;
    private Examinee examinee;
    private int id;
    private String logo;
    private PersonInfo master;
    private String name;
    private int territory_id;
    private int type;

    public String getDescription() {
        return description;
    }

    public Examinee getExaminee() {
        return examinee;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public PersonInfo getMaster() {
        return master;
    }

    public String getName() {
        return name;
    }

    public int getTerritory_id() {
        return territory_id;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExaminee(Examinee examinee) {
        this.examinee = examinee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that PersonInfo show
     * through getMaster and are included when this object is serialized.
     */
    public void setMaster(PersonInfo master) {
        this.master = master;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTerritory_id(int territory_id) {
        this.territory_id = territory_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
