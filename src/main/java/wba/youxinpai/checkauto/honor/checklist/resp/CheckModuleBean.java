package wba.youxinpai.checkauto.honor.checklist.resp;

/**
 * One row of the checklist: a module's name, its key (alias_name), its status
 * (0 not started, 1 uploading, 2 done, 3 upload failed, 4 draft) and its upload progress in percent.
 * A hidden row keeps its place in the list but is not shown as a cell.
 */
public class CheckModuleBean {

    private String name;
    private String alias_name;
    private int status;
    private int progress;
    private boolean hide;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
