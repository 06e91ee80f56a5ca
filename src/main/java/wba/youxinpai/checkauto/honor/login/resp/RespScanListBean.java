/*
 * Holds one car-task row from the list_data array of a scan response, filled by Gson from keys
 * named like the fields. Most values stay as strings, including status and type codes, while
 * task_id and report_id are ints. An absent key leaves a string field null and an int field 0.
 */
package wba.youxinpai.checkauto.honor.login.resp;

public class RespScanListBean {
    /**
     * car_name : 荣威RX5
     * putaway_status : 2
     * task_id : 2
     * car_status : 2
     * car_id : 6035926ad98cda8ad6c4bfba5d5fa076
     * task_create_time : 2017-11-24 14:59:56
     * task_start_time : 2017-11-24 14:59:56
     * task_stop_time : 休闲娱乐活动
     */


    private String car_name;
    /**
     * dealer_name and several later fields are not in the sample above. A row that lacks any of
     * these keys leaves that field null.
     */
    private String dealer_name;
    /**
     * A String even though the sample sends 2 as a number. Gson turns a JSON number into its text,
     * so the value is "2", and comparisons must use strings, not ints.
     */
    private String putaway_status;
    /**
     * An int, so a row without task_id yields 0.
     */
    private int task_id;
    private String car_status;
    /**
     * An identifier kept as the text the server sends, as in the sample.
     */
    private String car_id;
    private String gather_name;
    private String tester_name;
    private String current_tester_name;
    /**
     * Times are kept as the server's text and are not parsed here, so any format check falls to
     * the caller.
     */
    private String task_create_time;
    private String task_start_time;
    private String task_stop_time;
    private String stock_name;     //从机入库人
    private String stock_time;     //从机入库时间
    /**
     * A String here, holding values such as c2b or b2c. It differs from the int business_type in
     * the other beans of this package.
     */
    private String business_type; //业务类型  c2b   b2c
    private String collect_time;  //采集时间
    private String cancel_time;  //取消时间
    private String cancel_reason;  //取消原因
    /**
     * A missing report id reads as 0.
     */
    private int report_id; //报告号
    /**
     * A String, so compare with "1" or "2" rather than with numbers. A numeric JSON value is
     * stored as its text.
     */
    private String source_type; // 来源 1.app采集 2后台

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getPutaway_status() {
        return putaway_status;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setPutaway_status(String putaway_status) {
        this.putaway_status = putaway_status;
    }

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getGather_name() {
        return gather_name;
    }

    public void setGather_name(String gather_name) {
        this.gather_name = gather_name;
    }

    public String getTester_name() {
        return tester_name;
    }

    public void setTester_name(String tester_name) {
        this.tester_name = tester_name;
    }

    public String getCurrent_tester_name() {
        return current_tester_name;
    }

    public void setCurrent_tester_name(String current_tester_name) {
        this.current_tester_name = current_tester_name;
    }

    public String getTask_create_time() {
        return task_create_time;
    }

    public void setTask_create_time(String task_create_time) {
        this.task_create_time = task_create_time;
    }

    public String getTask_start_time() {
        return task_start_time;
    }

    public void setTask_start_time(String task_start_time) {
        this.task_start_time = task_start_time;
    }

    public String getTask_stop_time() {
        return task_stop_time;
    }

    public void setTask_stop_time(String task_stop_time) {
        this.task_stop_time = task_stop_time;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStock_time() {
        return stock_time;
    }

    public void setStock_time(String stock_time) {
        this.stock_time = stock_time;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }
}
