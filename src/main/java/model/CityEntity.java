package model;

import java.util.List;

import app.data.Region2;

/**
 * A city (or county) of the city lists that the politics, forum and weather screens page by:
 * the ID of IdEntity and a Name;
 * a forum city also lists its groups.
 */
public class CityEntity extends IdEntity {
    private String Name;
    private List<Region2> groups;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<Region2> getGroups() {
        return groups;
    }
}
