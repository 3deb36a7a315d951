/*
 * Plain mutable holder for one item's id, banner text, flow value and selected flag. Each getter
 * returns the field as last set, with Java's defaults of 0, null and false before any setter runs.
 */
package app.model;

public class AppModel
  {
    private int id;
    private String banner;
    private int flow;
    private boolean isSelect;
    public String getBanner() {
	return banner;
	}
        public int getFlow() {
    	return flow;
    	} 
        public int getId() {
    	return id;
    	}
        public boolean isSelect() {
		return isSelect;
		}
    public void setBanner(String banner) {
    	this.banner = banner;
    }
    public void setFlow(int flow) {
    	this.flow = flow;
    	}
    public void setId(int id) {
    	this.id = id;
    	}
    public void setSelect(boolean isSelect) {
    	this.isSelect =isSelect;
    	}
}
