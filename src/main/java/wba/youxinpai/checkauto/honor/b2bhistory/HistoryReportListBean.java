/*
 * Pairs a draft report with a normal report and parcels both as nested HistoryReportBean objects.
 * Either may be null, since writeParcelable writes a null marker and readParcelable then returns
 * null.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryReportListBean implements Parcelable {

    private HistoryReportBean draft;
    private HistoryReportBean normal;

    /**
     * Reads draft then normal, matching the write order in writeToParcel. HistoryReportBean's
     * class loader is passed so the nested CREATOR can be found.
     */
    protected HistoryReportListBean(Parcel in) {
        draft = in.readParcelable(HistoryReportBean.class.getClassLoader());
        normal = in.readParcelable(HistoryReportBean.class.getClassLoader());
    }

    public static final Creator<HistoryReportListBean> CREATOR = new Creator<HistoryReportListBean>() {
        @Override
        public HistoryReportListBean createFromParcel(Parcel in) {
            return new HistoryReportListBean(in);
        }

        @Override
        public HistoryReportListBean[] newArray(int size) {
            return new HistoryReportListBean[size];
        }
    };

    public HistoryReportBean getDraft() {
        return draft;
    }

    public void setDraft(HistoryReportBean draft) {
        this.draft = draft;
    }

    public HistoryReportBean getNormal() {
        return normal;
    }

    public void setNormal(HistoryReportBean normal) {
        this.normal = normal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags through unchanged to each nested writeToParcel.
        dest.writeParcelable(draft, flags);
        dest.writeParcelable(normal, flags);
    }
}
