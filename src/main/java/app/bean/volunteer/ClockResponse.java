package app.bean.volunteer;

import model.BaseEntity;

/**
 * Reply of a volunteer clock-in: the status, msg and error of BaseEntity, and the project that was
 * clocked in with its start and end time and the service minutes. Passed to the success screen
 * as the "_data" extra.
 */
public class ClockResponse extends BaseEntity {
    private int project_id;
    private String project_name;
    private String servicetime;
    private String time_start;
    private String time_end;

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }
}
