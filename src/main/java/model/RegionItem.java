package model;

import java.util.List;

/**
 * A city with the names of its districts (area).
 */
public class RegionItem {
    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public List<String> getArea() {
        return area;
    }
}
