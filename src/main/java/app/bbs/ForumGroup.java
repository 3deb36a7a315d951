/*
 * Maps one forum group row in bbsgroup_tables: an auto-increment pid plus a Name and a list of
 * Region2 entries held under Groups.
 */
package app.bbs;

import java.util.List;

import app.data.Region2;
import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

/**
 * 论坛分组
 */
@DbTable("bbsgroup_tables")
public class ForumGroup extends model.IdEntity{
	
	/**
	 * pid has no accessors; only the column annotation uses it.
	 */
	@ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
	private int pid;
	private String Name;
	private List<Region2> Groups;
	public List<Region2> getGroups() {
		return Groups;
	}
	public String getName() {
		return Name;
	}
	
	public void setGroups(List<Region2> groups) {
		Groups = groups;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
