/*
 * A mutable record of one service project. It is a set of private fields, each read by a plain
 * getter and written by a plain setter, with no checks, conversions or links between fields. No
 * constructor is declared, so Java's default one leaves every int at 0, every double at 0.0, and
 * every String and the image list at null until a setter runs. Dates and times are kept as raw
 * strings and never parsed here, so whatever format a caller stores comes back unchanged.
 */
package app.bean.volunteer;

import app.data.ImageAttachment;
import java.util.List;

public class ServiceProject {
	private String p_address;
	private int p_area;
	/**
	 * The two p_bm_ strings are stored independently; nothing here checks that start comes before
	 * end or that either one is set.
	 */
	private String p_bm_end;
	private String p_bm_start;
	private int p_city;
	private String p_content;
	/**
	 * Held as one free-form string; no splitting into parts or format check is done here.
	 */
	private String p_coordinate;
	/**
	 * p_cost and p_totalcost are separate doubles: setting one never recomputes the other, so a
	 * caller that changes p_cost must also update p_totalcost if the two are meant to agree.
	 */
	private double p_cost;
	private String p_costtype;
	/**
	 * Like the other time fields, this is a raw string with no ordering check against p_starttime.
	 */
	private String p_endtime;
	/**
	 * The setter stores the caller's list reference and the getter hands back that same object, so
	 * adding to the list after setP_images changes what this bean reports; it stays null until
	 * set.
	 */
	private List<ImageAttachment> p_images;
	private String p_introduction;
	private String p_joinrequire;
	private String p_linkemail;
	private String p_linkman;
	private String p_linkphone;
	/**
	 * Any int is accepted, including 0 and negatives; 0 is also the value before setP_maxpeople is
	 * called.
	 */
	private int p_maxpeople;
	private String p_name;
	private int p_opentype;
	/**
	 * p_publisher, p_publisherid and p_publisherrealname are set separately, and this class does
	 * not keep them consistent.
	 */
	private String p_publisher;
	private int p_publisherid;
	private String p_publisherrealname;
	private int p_publishertype;
	private String p_safeguard;
	private String p_serviceobject;
	private String p_servicetype;
	private String p_starttime;
	private String p_stationcond;
	private String p_stationdesc;
	private String p_stationname;
	private String p_stationnum;
	private double p_totalcost;
	/**
	 * p_type, p_opentype and p_publishertype are bare ints with no range check and no named
	 * constants in this class.
	 */
	private int p_type;
	private int p_zzid;

	public String getP_address() {
		return p_address;
	}

	public int getP_area() {
		return p_area;
	}

	public String getP_bm_end() {
		return p_bm_end;
	}

	public String getP_bm_start() {
		return p_bm_start;
	}

	public int getP_city() {
		return p_city;
	}

	public String getP_content() {
		return p_content;
	}

	public String getP_coordinate() {
		return p_coordinate;
	}

	public double getP_cost() {
		return p_cost;
	}

	public String getP_costtype() {
		return p_costtype;
	}

	public String getP_endtime() {
		return p_endtime;
	}

	public List<ImageAttachment> getP_images() {
		return p_images;
	}

	public String getP_introduction() {
		return p_introduction;
	}

	public String getP_joinrequire() {
		return p_joinrequire;
	}

	public String getP_linkemail() {
		return p_linkemail;
	}

	public String getP_linkman() {
		return p_linkman;
	}

	public String getP_linkphone() {
		return p_linkphone;
	}

	public int getP_maxpeople() {
		return p_maxpeople;
	}

	public String getP_name() {
		return p_name;
	}

	public int getP_opentype() {
		return p_opentype;
	}

	public String getP_publisher() {
		return p_publisher;
	}

	public int getP_publisherid() {
		return p_publisherid;
	}

	public String getP_publisherrealname() {
		return p_publisherrealname;
	}

	public int getP_publishertype() {
		return p_publishertype;
	}

	public String getP_safeguard() {
		return p_safeguard;
	}

	public String getP_serviceobject() {
		return p_serviceobject;
	}

	public String getP_servicetype() {
		return p_servicetype;
	}

	public String getP_starttime() {
		return p_starttime;
	}

	public String getP_stationcond() {
		return p_stationcond;
	}

	public String getP_stationdesc() {
		return p_stationdesc;
	}

	public String getP_stationname() {
		return p_stationname;
	}

	public String getP_stationnum() {
		return p_stationnum;
	}

	public double getP_totalcost() {
		return p_totalcost;
	}

	public int getP_type() {
		return p_type;
	}

	public int getP_zzid() {
		return p_zzid;
	}

	/**
	 * Setters only assign; none of them validates, trims or rejects null.
	 */
	public void setP_address(String p_address) {
		this.p_address = p_address;
	}

	public void setP_area(int p_area) {
		this.p_area = p_area;
	}

	public void setP_bm_end(String p_bm_end) {
		this.p_bm_end = p_bm_end;
	}

	public void setP_bm_start(String p_bm_start) {
		this.p_bm_start = p_bm_start;
	}

	public void setP_city(int p_city) {
		this.p_city = p_city;
	}

	public void setP_content(String p_content) {
		this.p_content = p_content;
	}

	public void setP_coordinate(String p_coordinate) {
		this.p_coordinate = p_coordinate;
	}

	public void setP_cost(double p_cost) {
		this.p_cost = p_cost;
	}

	public void setP_costtype(String p_costtype) {
		this.p_costtype = p_costtype;
	}

	public void setP_endtime(String p_endtime) {
		this.p_endtime = p_endtime;
	}

	public void setP_images(List<ImageAttachment> p_images) {
		this.p_images = p_images;
	}

	public void setP_introduction(String p_introduction) {
		this.p_introduction = p_introduction;
	}

	public void setP_joinrequire(String p_joinrequire) {
		this.p_joinrequire = p_joinrequire;
	}

	public void setP_linkemail(String p_linkemail) {
		this.p_linkemail = p_linkemail;
	}

	public void setP_linkman(String p_linkman) {
		this.p_linkman = p_linkman;
	}

	public void setP_linkphone(String p_linkphone) {
		this.p_linkphone = p_linkphone;
	}

	public void setP_maxpeople(int p_maxpeople) {
		this.p_maxpeople = p_maxpeople;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public void setP_opentype(int p_opentype) {
		this.p_opentype = p_opentype;
	}

	public void setP_publisher(String p_publisher) {
		this.p_publisher = p_publisher;
	}

	public void setP_publisherid(int p_publisherid) {
		this.p_publisherid = p_publisherid;
	}

	public void setP_publisherrealname(String p_publisherrealname) {
		this.p_publisherrealname = p_publisherrealname;
	}

	public void setP_publishertype(int p_publishertype) {
		this.p_publishertype = p_publishertype;
	}

	public void setP_safeguard(String p_safeguard) {
		this.p_safeguard = p_safeguard;
	}

	public void setP_serviceobject(String p_serviceobject) {
		this.p_serviceobject = p_serviceobject;
	}

	public void setP_servicetype(String p_servicetype) {
		this.p_servicetype = p_servicetype;
	}

	public void setP_starttime(String p_starttime) {
		this.p_starttime = p_starttime;
	}

	public void setP_stationcond(String p_stationcond) {
		this.p_stationcond = p_stationcond;
	}

	public void setP_stationdesc(String p_stationdesc) {
		this.p_stationdesc = p_stationdesc;
	}

	public void setP_stationname(String p_stationname) {
		this.p_stationname = p_stationname;
	}

	public void setP_stationnum(String p_stationnum) {
		this.p_stationnum = p_stationnum;
	}

	public void setP_totalcost(double p_totalcost) {
		this.p_totalcost = p_totalcost;
	}

	public void setP_type(int p_type) {
		this.p_type = p_type;
	}

	public void setP_zzid(int p_zzid) {
		this.p_zzid = p_zzid;
	}

}
