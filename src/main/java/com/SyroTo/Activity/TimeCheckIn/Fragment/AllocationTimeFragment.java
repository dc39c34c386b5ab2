/*
 * Shows an employee's unallocated time, the payroll list and their work schedules, and lets them
 * approve the recorded time with a comment. On view creation two AsyncTasks fetch payrolls and
 * work schedules from the server. Each parses a JSON array into a model list held in a field and,
 * on success, binds it to its RecyclerView in onPostExecute. The schedule fetch also joins the
 * schedule ids into Constant.ScheduleIDAll, which the approval post sends, so approval carries
 * whatever ids that fetch has stored by then. Tapping the bottom bar opens a dialog whose OK
 * button posts the time, ids and comment, then toasts the outcome.
 */
package com.SyroTo.Activity.TimeCheckIn.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SyroTo.Activity.HomeActivity;
import com.SyroTo.Adapters.TimeCheckIN_Adapter.AllocationTimeAdapter;
import com.SyroTo.Adapters.TimeCheckIN_Adapter.Workschedule_AllocationTime_Adapter;
import com.SyroTo.Constant;
import com.SyroTo.Model.TimeCheckIN_Model.AllocationTimeModel;
import com.SyroTo.Model.TimeCheckIN_Model.Workschedule_AllocationTime_Model;
import com.SyroTo.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are shared with the three inner tasks: doInBackground writes them on a worker
 * thread, and onPostExecute reads them on the main thread after AsyncTask hands the result over.
 */
public class AllocationTimeFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView,recyclerView_workschedule;
    EditText edtRegTime,edtComment;
    RelativeLayout RelTimeBottom;
    /**
     * Scratch holders for the parsing loops; each iteration assigns a fresh model before adding it
     * to its list, so list entries are distinct objects.
     */
    AllocationTimeModel item;
    Workschedule_AllocationTime_Model workschedule_allocationTime_model;
    public AllocationTimeAdapter allocationTimeAdapter;
    public Workschedule_AllocationTime_Adapter workschedule_allocationTime_adapter;
    /**
     * Filled by the schedule task and handed to its adapter only when that task reports no
     * failure.
     */
    public List<Workschedule_AllocationTime_Model> WorkListData = new ArrayList<>();
    public List<AllocationTimeModel> listData = new ArrayList<>();
    /**
     * Plain factory: it sets no arguments, so the fragment's state comes only from Constant and
     * the server.
     */
    public  static AllocationTimeFragment newInstance(){
        return new AllocationTimeFragment();
    }

    /**
     * strRegisterTime is read once in onCreateView; the approval post sends that snapshot, not
     * whatever edtRegTime holds when OK is tapped.
     */
    String strRegisterTime,strComment;
    TextView txtTimeset;

    String strWorkscheduleID,strFromTime,strPayrollText,strStartTime,color_code;
    /**
     * Ids of every schedule row parsed so far, the source of the comma-joined
     * Constant.ScheduleIDAll.
     */
    List<String> ListID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_allocation_time, container, false);
        // execute() runs onPreExecute at once on this thread, so both progress dialogs appear now;
        // the default AsyncTask executor is serial, so the payroll fetch finishes its background
        // work before the schedule fetch starts.
        new JSONAsyncTaskList().execute();
        new JSONAsyncTaskWorkSchedule().execute();
        ListID = new ArrayList<>();

        color_code = HomeActivity.homesetting.getString("coloradmin", "");

        RelTimeBottom = rootView.findViewById(R.id.Rel_bottom);
        // Color.parseColor throws IllegalArgumentException when the stored string is not a colour
        // format it recognises, such as "#RRGGBB".
        RelTimeBottom.setBackgroundColor(Color.parseColor(color_code));


        recyclerView = rootView.findViewById(R.id.recyclerView_AllocationTime);
        recyclerView_workschedule = rootView.findViewById(R.id.recyclerView_workSchedule);

        edtRegTime = rootView.findViewById(R.id.edit_RegTime);
        txtTimeset = rootView.findViewById(R.id.text_Timeset);

        // When Constant.StarTime is null the field keeps the text from the layout.
        if (Constant.StarTime != null) {
            edtRegTime.setText(Constant.StarTime);
        }

        strRegisterTime = edtRegTime.getText().toString();
        // Danish label, the time, then the English label, separated by double tabs.
        txtTimeset.setText("Uallokeret tid\t\t"+strRegisterTime+"\t\t( Unallocated time )");

        RelTimeBottom.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Rel_bottom:

                // Neither back nor a touch outside closes this dialog; only its two buttons do.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_allocated_timegps);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                Button Btncancel = dialog.findViewById(R.id.btn_approved_cancel);
                Button BtnOk = dialog.findViewById(R.id.btn_approved_ok);

                // Kept in a field so JSONAsyncTaskPostApproved.onPreExecute can read the comment.
                edtComment = dialog.findViewById(R.id.edit_commentTime);

                Btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                BtnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // execute() runs onPreExecute synchronously, so the comment is read from
                        // edtComment while the dialog is still showing, before dismiss().
                        new JSONAsyncTaskPostApproved().execute();

                        dialog.dismiss();
                    }
                });
                break;
        }

    }

    /**
     * msg starts empty and becomes "0" only on failure, so any other value is treated as success
     * in onPostExecute.
     */
    private class JSONAsyncTaskPostApproved extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        String msg = "";
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            strComment = edtComment.getText().toString();
            dialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            // setCancelable(false) still takes effect after show(): back cannot close the progress
            // dialog, which stays until onPostExecute dismisses it.
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            OkHttpClient client = new OkHttpClient();

            // timeviacallschedule carries the joined schedule ids as the schedule task last stored
            // them, for example "4,7,9"; timeapproval is always "1".
            RequestBody formBody = new FormBody.Builder()
                    .add("EmployeeId", Constant.UserRegistrationID)
                    .add("timerecorded", strRegisterTime)
                    .add("timeviacallschedule", Constant.ScheduleIDAll)
                    .add("timeapproval", "1")
                    .add("comment", strComment)
                    .build();

            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "insert_timeapproval.php")
                    .post(formBody)
                    .build();

            Log.e("result....", "1");

            try {

                Response response = client.newCall(request).execute();
                // string() reads the whole body into memory; the JSON check below parses this
                // text.
                result = response.body().string();
                response.body().close();
                Log.d("responseAllPost",result);
                // Fails with an exception when the response is not a JSON object; an error status
                // or an error object is a failure too
                JSONObject json = new JSONObject(result);
                if (!response.isSuccessful() || json.has("error")) {
                    msg = "0";
                }

            }catch (Exception e) {
                // "0" is the only failure marker. Any network, read or parse exception lands here.
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // the fragment has left its activity: there is nothing to show the result in
            if (getActivity() == null) {
                return;
            }
            // The toast texts are Danish: the first reports that approval failed, the second that
            // it succeeded.
            if(msg.equals("0")){
                Toast.makeText(getActivity(), "Godkend tidsregistrering mislykkedes ...", Toast.LENGTH_LONG).show();
            }else {

                Toast.makeText(getActivity(), "Godkendelse af tidsregistrering Vellykket ...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the employee id, rebuilds WorkListData from a JSON array of objects with
     * workscheduleid and timefrom, and publishes the joined ids for the approval post.
     */
    private class JSONAsyncTaskWorkSchedule extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        String msg = "";
        String res;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            OkHttpClient client = new OkHttpClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("EmployeeId",Constant.UserRegistrationID)
                    .build();

            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "get_workschedule.php")
                    .post(formBody)
                    .build();

            Log.e("result....", "1");

            try {

                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.d("responseAll",result);
                WorkListData.clear();
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    workschedule_allocationTime_model = new Workschedule_AllocationTime_Model();

                    // getString throws when a row lacks the key; rows already parsed stay in
                    // WorkListData and ListID.
                    strWorkscheduleID = jsonObject.getString("workscheduleid");
                    workschedule_allocationTime_model.setWorkscheduleid(strWorkscheduleID);

                    strFromTime = jsonObject.getString("timefrom");
                    workschedule_allocationTime_model.setTimefrom(strFromTime);
                    // WorkListData is cleared before parsing, like listData in the payroll task.
                    WorkListData.add(workschedule_allocationTime_model);
                    Log.d("dataall",WorkListData.toString());

                    ListID.add(strWorkscheduleID);

                    // Join all collected schedule ids into a comma-separated list
                    StringBuilder sb = new StringBuilder();
                    // The join is rebuilt from scratch for every row, so ScheduleIDAll holds all
                    // ids parsed so far: for ids 4, 7 and 9 it becomes "4", then "4,7", then
                    // "4,7,9".
                    for (int j = 0; j < ListID.size(); j++) {
                        if (j == 0) {
                            sb.append(ListID.get(j));
                        } else {
                            sb.append("," + ListID.get(j));
                        }
                    }
                    // An empty array never enters the loop, leaving ScheduleIDAll as it was; a
                    // failure midway leaves the join of the rows read before it.
                    Constant.ScheduleIDAll = String.valueOf(sb);

                    Log.d("WorkScheduleone", Constant.ScheduleIDAll);
                }

            }catch (Exception e) {
                // Partly parsed data stays in the lists, but onPostExecute then skips binding the
                // adapter.
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // the fragment has left its activity: there is nothing to show the result in
            if (getActivity() == null) {
                return;
            }
            if(!msg.equals("0")){

                // The adapter gets WorkListData as built in doInBackground; nothing writes the
                // list after this point.
                workschedule_allocationTime_adapter = new Workschedule_AllocationTime_Adapter(WorkListData,getActivity());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView_workschedule.setLayoutManager(layoutManager);
                recyclerView_workschedule.setItemAnimator(new DefaultItemAnimator());
                recyclerView_workschedule.setAdapter(workschedule_allocationTime_adapter);
                recyclerView_workschedule.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
        }
    }


    /**
     * GETs the payroll list without parameters and fills listData with each row's PayableText and
     * Start values.
     */
    private class JSONAsyncTaskList extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        String msg = "";
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(Constant.APILinkURL + "get_payrolls.php")
                    .get()
                    .build();

            Log.e("result....", "1");

            try {

                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                Log.d("responseAll",result);
                listData.clear();
                // A body that is not a JSON array throws here and counts as failure, leaving
                // listData empty because it was cleared just above.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    item = new AllocationTimeModel();

                    strPayrollText = jsonObject.getString("PayableText");
                    item.setPayableText(strPayrollText);

                    strStartTime = jsonObject.getString("Start");
                    item.setStartTime(strStartTime);

                    listData.add(item);
                    Log.d("dataall",listData.toString());
                }

            }catch (Exception e) {
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // the fragment has left its activity: there is nothing to show the result in
            if (getActivity() == null) {
                return;
            }
            // Runs only when no exception occurred, so the adapter always receives a fully parsed
            // list.
            if(!msg.equals("0")){

                allocationTimeAdapter = new AllocationTimeAdapter(listData,getActivity());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(allocationTimeAdapter);
                // Every successful run adds a further divider decoration to the same RecyclerView.
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
        }
    }
}
