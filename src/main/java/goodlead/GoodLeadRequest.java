package goodlead;

/**
 * Body of a good-person recommendation (POST Haoren): the deed type id, the good person's name,
 * city id and description, and the recommender's name, phone and city id.
 */
public class GoodLeadRequest {
    private int deedType;
    private String hrName;
    private String hrCity;
    private String content;
    private String tjName;
    private String tjMobile;
    private String tjCity;

    public int getDeedType() {
        return deedType;
    }

    public void setDeedType(int deedType) {
        this.deedType = deedType;
    }

    public String getHrName() {
        return hrName;
    }

    public void setHrName(String hrName) {
        this.hrName = hrName;
    }

    public String getHrCity() {
        return hrCity;
    }

    public void setHrCity(String hrCity) {
        this.hrCity = hrCity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTjName() {
        return tjName;
    }

    public void setTjName(String tjName) {
        this.tjName = tjName;
    }

    public String getTjMobile() {
        return tjMobile;
    }

    public void setTjMobile(String tjMobile) {
        this.tjMobile = tjMobile;
    }

    public String getTjCity() {
        return tjCity;
    }

    public void setTjCity(String tjCity) {
        this.tjCity = tjCity;
    }
}
