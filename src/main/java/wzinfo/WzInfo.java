package wzinfo;

/**
 * Traffic-violation count of one area for the year ("frontend_all_jjcs"): city name, area name
 * and the total count.
 */
public class WzInfo {
    private String cityname;
    private String areaname;
    private String allnum_jjcs;

    public String getCityname() {
        return cityname;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getAllnum_jjcs() {
        return allnum_jjcs;
    }
}
