/*
 * Holds one history report as a Parcelable so it can be passed between Android components. The
 * fields are source type, VIN, car name, tester id and full name, report, car and task ids, and
 * last stop time. The Parcel constructor and writeToParcel move the same nine fields in the same
 * order, which lets a parcelled copy rebuild the record field for field.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryReportBean implements Parcelable {
    private int source_type;
    private String vin;
    private String car_name;
    private String tester_id;
    private String tester_fullname;
    private int report_id;
    private int car_id;
    private int task_id;
    private String last_stop_time;

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, four strings, three ints,
     * string. A field added, removed or reordered here must change at the same position there, or
     * every later value is read from the wrong slot.
     */
    protected HistoryReportBean(Parcel in) {
        source_type = in.readInt();
        vin = in.readString();
        car_name = in.readString();
        tester_id = in.readString();
        tester_fullname = in.readString();
        report_id = in.readInt();
        car_id = in.readInt();
        task_id = in.readInt();
        last_stop_time = in.readString();
    }

    /**
     * Android's unparcelling looks up this static CREATOR to rebuild instances from a Parcel;
     * newArray supplies a correctly typed array when a whole array is unparcelled.
     */
    public static final Creator<HistoryReportBean> CREATOR = new Creator<HistoryReportBean>() {
        @Override
        public HistoryReportBean createFromParcel(Parcel in) {
            return new HistoryReportBean(in);
        }

        @Override
        public HistoryReportBean[] newArray(int size) {
            return new HistoryReportBean[size];
        }
    };

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getTester_id() {
        return tester_id;
    }

    public void setTester_id(String tester_id) {
        this.tester_id = tester_id;
    }

    public String getTester_fullname() {
        return tester_fullname;
    }

    public void setTester_fullname(String tester_fullname) {
        this.tester_fullname = tester_fullname;
    }

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getLast_stop_time() {
        return last_stop_time;
    }

    public void setLast_stop_time(String last_stop_time) {
        this.last_stop_time = last_stop_time;
    }

    /**
     * Wraps string fields in single quotes but not the int fields, so a null string prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "HistoryReportBean{" +
                "source_type=" + source_type +
                ", vin='" + vin + '\'' +
                ", car_name='" + car_name + '\'' +
                ", tester_id='" + tester_id + '\'' +
                ", tester_fullname='" + tester_fullname + '\'' +
                ", report_id=" + report_id +
                ", car_id=" + car_id +
                ", task_id=" + task_id +
                ", last_stop_time='" + last_stop_time + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * String fields may be null; Parcel.writeString records null and readString returns null, so a
     * missing value such as last_stop_time survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(source_type);
        dest.writeString(vin);
        dest.writeString(car_name);
        dest.writeString(tester_id);
        dest.writeString(tester_fullname);
        dest.writeInt(report_id);
        dest.writeInt(car_id);
        dest.writeInt(task_id);
        dest.writeString(last_stop_time);
    }
}
