/*
 * Dialog fragment that lists maintenance records in a vertical RecyclerView and offers a close
 * view that dismisses it. The list is handed to the constructor and read only when onCreateView
 * calls initData.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportBasicConfigBean;
import wba.youxinpai.checkauto.honor.base.R;

public class RecordDialog extends DialogFragment  {

    /**
     * The list is held only in this field and is not stored in fragment arguments.
     */
    private List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> mMaintenanceRecordList;

    /**
     * Used by the framework when it re-creates the dialog; the list is then null and no rows show.
     */
    public RecordDialog() {
    }

    public RecordDialog(List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> maintenanceRecordList) {
        this.mMaintenanceRecordList = maintenanceRecordList;
    }
    private RecyclerView rv_record;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_dialog_layout, container);
        rv_record = view.findViewById(R.id.rv_record);
        TextView tv_close = view.findViewById(R.id.tv_close);
        // dismissAllowingStateLoss does not throw when the click arrives after the host's state
        // has been saved, which plain dismiss would do.
        tv_close.setOnClickListener(v -> dismissAllowingStateLoss());
        // This call must come after rv_record is assigned above, because initData uses it right
        // away.
        initData();
        return view;
    }

    private void initData() {
        // With a null list, neither the layout manager nor the adapter is set, so the recycler
        // shows nothing.
        if (mMaintenanceRecordList == null) return;
        rv_record.setLayoutManager(new LinearLayoutManager(getContext()));
        RecordAdapter adapter = new RecordAdapter(getContext(), mMaintenanceRecordList);
        rv_record.setAdapter(adapter);

    }

}
