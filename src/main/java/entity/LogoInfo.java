package entity;

/**
 * Body of the editor's logo update: the uploaded image's URL.
 */
public class LogoInfo {
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
