/*
 * A popup screen for editing a job's custom fields and sending the changed values to the DriverNet
 * service. onCreate reads the field list and reservation number from the intent extras and records
 * each field's starting value. It then starts a background task that fetches pick-list choices
 * over SOAP for pick-list fields, and only after that task finishes is the list adapter installed.
 * The adapter shows a text box or a spinner in each row and writes edits straight into the shared
 * JobCustomField objects. Save compares those objects with the recorded values by position, checks
 * required fields, and submits only the changed values through
 * General.submitUpdateJobCustomFieldsInput, whose listener closes the screen on success.
 */
package orissa.GroundWidget.LimoPad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.LimoPad.DriverNet.GetJobCustomFieldPickListInput;
import orissa.GroundWidget.LimoPad.DriverNet.GetJobCustomFieldPickListResult;
import orissa.GroundWidget.LimoPad.DriverNet.JobCustomField;
import orissa.GroundWidget.LimoPad.DriverNet.JobCustomFieldPickListItem;
import orissa.GroundWidget.LimoPad.DriverNet.JobCustomFieldUpdateItem;
import orissa.GroundWidget.LimoPad.DriverNet.MethodResultBase;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobCustomFieldsInput;
import orissa.GroundWidget.LimoPad.DriverNet.UpdateJobCustomFieldsResult;

public class EditJobCustomFieldsActivity extends PopupActivity {
    Bundle bundle = null;
    private TextView txvCancel;
    private TextView txvSave;
    /**
     * One list object is shared by the pick-list task, which fills pickListItems, by the adapter,
     * which writes FieldValue, and by save. So edits made in the rows are the values that save
     * reads.
     */
    public ArrayList<JobCustomField> listJobCustomFields;
    /**
     * Holds the FieldValue strings as they were before any editing, in the same order as
     * listJobCustomFields, so save can match values by index.
     */
    public ArrayList<String> listOriginalJobCustomFieldsValues;
    private ListView lvJobCustomFields;
    String sResNo;
    /**
     * Rebuilt on each save with only the fields whose value differs from the starting value;
     * saveCustomFields and AsyncProcessUpdateJobCustomFields both send this list.
     */
    ArrayList<JobCustomFieldUpdateItem> listUpdatedItems;

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        try {
            // Android requires window features to be requested before content is set, so this call
            // comes before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.editjobcustomfields);

            super.onCreate(savedInstanceState);

            setFinishOnTouchOutside(false);

            if (!General.isTablet(this) && !General.isTabletAndLandscape(this))
                setTheme(R.style.MyTheme);


            SetHeightWidth();

            bundle = getIntent().getExtras();
            listJobCustomFields = new ArrayList<JobCustomField>();
            listJobCustomFields = (ArrayList<JobCustomField>) bundle.get("ListJobCustomFields");

            // The strings are copied out now because the row text watchers and spinner listeners
            // later overwrite FieldValue on these same objects, and save needs the old values to
            // detect changes.
            listOriginalJobCustomFieldsValues = new ArrayList<>();
            for (JobCustomField item : listJobCustomFields) {
                listOriginalJobCustomFieldsValues.add(item.FieldValue);
            }

            // This number becomes JobResNo in both the pick-list requests and the update request.
            sResNo = bundle.getString("SubmitETAResNo");

            // The task is started before the views are looked up. This works because onPostExecute
            // runs on the main thread, so it can only run after onCreate has returned and
            // lvJobCustomFields has been assigned.
            loadPickListItems();

            txvCancel = findViewById(R.id.txvCancel);
            txvSave = findViewById(R.id.txvSave);

            lvJobCustomFields = findViewById(R.id.lvJobCustomFields);

            attachEvents();

        } catch (Exception e) {
            General.SendError(e);
        }
    }
    @Override
    protected void onDestroy() {
        General.clearReferences(this);
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        General.clearReferences(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        General._CurrentActivity = this;
    }

    private void loadPickListItems() {
        new AsyncProcessGetJobCustomFieldPickList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Re-applies the window size after rotation, so a tablet moving into or out of landscape
     * switches between the fixed-width and full-screen layouts.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            SetHeightWidth();
        } catch (Exception ex) {
        }
    }

    public void SetHeightWidth() {

        // Landscape tablets get a fixed width from a dimension resource and a height that wraps
        // the content; every other case fills the screen in both directions.
        if (General.isTabletAndLandscape(EditJobCustomFieldsActivity.this)) {
            // then we want to amend the dimensions
            int dialogWidth = getResources().getDimensionPixelSize(R.dimen.landscape_popup_window_width);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setLayout(dialogWidth, dialogHeight);
        } else {
            int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setLayout(dialogWidth, dialogHeight);
        }


    }

    public void attachEvents() {
        try {
            txvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            txvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save();
                }
            });

        } catch (Exception e) {
            General.SendError(e);
            if (e != null) {
                General.ShowMessage(EditJobCustomFieldsActivity.this, "Error", e.getMessage());
            }
        }
    }

    /**
     * Relies on the adapter set by the pick-list task's onPostExecute. adapter.Items is the same
     * list as listJobCustomFields, so index i in the adapter matches index i of the recorded
     * values.
     */
    private void save() {

        listUpdatedItems = new ArrayList<JobCustomFieldUpdateItem>();

        JobCustomFieldsListAdapter adapter = (JobCustomFieldsListAdapter) lvJobCustomFields.getAdapter();

        for (int i = 0; i < adapter.Items.size(); i++) {
            JobCustomField item = adapter.Items.get(i);
            String originalValue = listOriginalJobCustomFieldsValues.get(i);

            // A field with EditOption 2 blocks the whole save when it is null or empty, which
            // TextUtils.isEmpty treats alike. The message names the field, the method returns, and
            // nothing is sent even if other fields changed.
            if (item.EditOption == 2 && TextUtils.isEmpty(item.FieldValue)) {
                General.ShowMessage(EditJobCustomFieldsActivity.this, getResources().getString(R.string.JobDetail_Label_EditJobCustomFields), "Please fill in a value for " + item.DisplayName + ".");
                return;
            }

            // TextUtils.equals accepts null on either side. For example, an original "A" edited to
            // "B" adds an update item carrying InternalId and "B". An original null that a text
            // box turned into "" also counts as changed, because null and "" are not equal.
            if (!TextUtils.equals(item.FieldValue, originalValue)) {
                // changed item
                // process Update
                JobCustomFieldUpdateItem updateItem = new JobCustomFieldUpdateItem();
                updateItem.FieldValue = item.FieldValue;
                updateItem.InternalId = item.InternalId;
                listUpdatedItems.add(updateItem);
            }
        }

        // This runs whenever validation passes, including when listUpdatedItems is empty because
        // nothing changed.
        saveCustomFields();
    }

    /**
     * Wraps the driver credentials from the session, the changed items and the reservation number
     * into one input object. The result arrives asynchronously in
     * listenerApiUpdateJobCustomFieldsInput.
     */
    private void saveCustomFields() {

        UpdateJobCustomFieldsInput updateJobCustomFieldsInput = new UpdateJobCustomFieldsInput();
        updateJobCustomFieldsInput.DriverId = General.session.driverAuthInput.DriverId;
        updateJobCustomFieldsInput.DriverPin = General.session.driverAuthInput.DriverPin;
        updateJobCustomFieldsInput.UpdateItems = listUpdatedItems;
        updateJobCustomFieldsInput.JobResNo = sResNo;
        General.submitUpdateJobCustomFieldsInput(EditJobCustomFieldsActivity.this, listenerApiUpdateJobCustomFieldsInput, updateJobCustomFieldsInput);
    }

    /**
     * Runs on the thread pool, so the pick-list requests happen off the main thread.
     * blPickListFailed carries a failure from doInBackground to onPostExecute on the main thread.
     */
    private class AsyncProcessGetJobCustomFieldPickList extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        SoapObject result;
        boolean blPickListFailed = false;

        @Override
        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                dialog = General.showProgressDialog(EditJobCustomFieldsActivity.this, "Loading items, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... parameter) {
            try {

                // Fields are fetched one after another with one SOAP call each. The result field
                // holds only the most recent response.
                for (JobCustomField field : listJobCustomFields) {

                    if (field.PickListOption == 1) {
                        // PRE DEFINED PICK LIST: execute API to get the predefined items

                        GetJobCustomFieldPickListInput getJobCustomFieldPickListInput = new GetJobCustomFieldPickListInput();
                        getJobCustomFieldPickListInput.DriverId = General.session.driverAuthInput.DriverId;
                        getJobCustomFieldPickListInput.DriverPin = General.session.driverAuthInput.DriverPin;
                        getJobCustomFieldPickListInput.JobResNo = sResNo;
                        getJobCustomFieldPickListInput.JobCustomFieldInternalId = field.InternalId;

                        // CREATE REQUEST OBJECT
                        PropertyInfo requestObject = new PropertyInfo();
                        requestObject.type = GetJobCustomFieldPickListInput.class;
                        requestObject.name = "getJobCustomFieldPickListInput";
                        requestObject.setNamespace("http://www.groundwidgets.com/DriverNet");
                        requestObject.setValue(getJobCustomFieldPickListInput);

                        // CALL SOAP REQUEST
                        result = General.CreateSoapRequest("http://www.groundwidgets.com/DriverNet", General.session.getDriverNetServerURL(), "GetJobCustomFieldPickList", GetJobCustomFieldPickListResult.class.getSimpleName(), GetJobCustomFieldPickListResult.class, false, false, false, requestObject);

                        // PickListItems is read as a SoapObject whose child properties are the
                        // items, each with an ItemValue and an ItemKey, added in the order the
                        // service returns them.
                        SoapObject objectJobCustomFieldPickListItems = (SoapObject) result.getProperty("PickListItems");
                        int l = objectJobCustomFieldPickListItems.getPropertyCount();
                        field.pickListItems = new ArrayList<>();
                        for (int wCnt = 0; wCnt < l; wCnt++) {
                            SoapObject pickListItem = (SoapObject) objectJobCustomFieldPickListItems.getProperty(wCnt);

                            JobCustomFieldPickListItem item = new JobCustomFieldPickListItem();
                            item.ItemValue = pickListItem.getProperty("ItemValue").toString();
                            item.ItemKey = pickListItem.getProperty("ItemKey").toString();

                            // An item starts selected when its ItemValue equals the field's
                            // current value. This selection later positions the spinner in
                            // getView.
                            if (TextUtils.equals(field.FieldValue, item.ItemValue)) {
                                item.isSelected = true;
                            } else {
                                item.isSelected = false;
                            }

                            field.pickListItems.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                General.SendError(e);
                result = null;
                blPickListFailed = true;
                // The first exception stops the loop. Fields already fetched keep their items, and
                // any pick-list field not yet reached gets an empty list so the spinner branch of
                // getView has a list to iterate.
                for (JobCustomField field : listJobCustomFields) {
                    if (field.PickListOption == 1 && field.pickListItems == null)
                        field.pickListItems = new ArrayList<>();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // The adapter is installed even after a failure, so the screen still opens with
                // the fields that did load and empty spinners for the rest.
                if (blPickListFailed)
                    General.ShowMessage(EditJobCustomFieldsActivity.this, "Error", "Some pick-list items could not be loaded.");

                lvJobCustomFields.setAdapter(new JobCustomFieldsListAdapter(listJobCustomFields, EditJobCustomFieldsActivity.this));
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected void onProgressUpdate(Long... params) {
        }
    }


    /**
     * Builds the same update input as saveCustomFields but makes the SOAP call itself on a
     * background thread and reads ResultCode and ResultDescription from the raw SoapObject.
     */
    private class AsyncProcessUpdateJobCustomFields extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            General.LogTaskName(this);
            try {
                dialog = General.showProgressDialog(EditJobCustomFieldsActivity.this, "Submitting updates, Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... parameter) {
            try {
                UpdateJobCustomFieldsInput updateJobCustomFieldsInput = new UpdateJobCustomFieldsInput();
                updateJobCustomFieldsInput.DriverId = General.session.driverAuthInput.DriverId;
                updateJobCustomFieldsInput.DriverPin = General.session.driverAuthInput.DriverPin;
                updateJobCustomFieldsInput.UpdateItems = listUpdatedItems;
                updateJobCustomFieldsInput.JobResNo = sResNo;

                // CREATE REQUEST OBJECT
                PropertyInfo requestObject = new PropertyInfo();
                requestObject.type = UpdateJobCustomFieldsInput.class;
                requestObject.name = "updateJobCustomFieldsInput";
                requestObject.setNamespace("http://www.groundwidgets.com/DriverNet");
                requestObject.setValue(updateJobCustomFieldsInput);

                // CALL SOAP REQUEST
                result = General.CreateSoapRequest("http://www.groundwidgets.com/DriverNet", General.session.getDriverNetServerURL(), "UpdateJobCustomFields", UpdateJobCustomFieldsResult.class.getSimpleName(), UpdateJobCustomFieldsResult.class, false, false, false, requestObject);

            } catch (Exception e) {
                General.SendError(e);
                // A null result tells onPostExecute that the call threw, so it shows the generic
                // retry message instead of reading result codes.
                result = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (result == null) {
                    General.ShowMessage(EditJobCustomFieldsActivity.this, "Error updating fields", "Please try sending again.");
                } else {
                    int wErrorCode = Integer.parseInt(result.getProperty("ResultCode").toString());
                    // Only code 999 closes the screen here. Any other code shows ResultDescription
                    // when the service sent one, or otherwise the default retry text.
                    if (wErrorCode == 999) {
                        General.ShowToastLong(EditJobCustomFieldsActivity.this, "Updates sent successfully.");
                        finish();
                    } else {

                        String sErrMsg = "Please try sending again.";
                        if (result != null && !result.getProperty("ResultDescription").toString().isEmpty()) {
                            sErrMsg = result.getProperty("ResultDescription").toString();
                        }

                        General.ShowMessage(EditJobCustomFieldsActivity.this, "Error updating fields", sErrMsg);
                    }
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected void onProgressUpdate(Long... params) {
        }
    }


    /**
     * Cached in each row view's tag so a recycled row can reach its widgets without another
     * findViewById. textWatcher remembers the listener last attached, so it can be removed when
     * the row is rebound.
     */
    static class JobCustomFieldViewHolder {
        TextView txvTitle;
        EditText etValue;
        Spinner spinnerValue;
        TextWatcher textWatcher;
    }

    private class JobCustomFieldsListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<JobCustomField> Items;

        public JobCustomFieldsListAdapter(ArrayList<JobCustomField> items, Context context) {
            Items = items;
            mInflater = LayoutInflater.from(context);
        }

        public ArrayList<JobCustomField> getItems() {
            return Items;
        }

        @Override
        public int getCount() {
            int wResult = 0;
            if (Items != null)
                wResult = Items.size();
            return wResult;
        }

        @Override
        public Object getItem(int position) {
            return Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reads the dimension as a string and keeps the text before its last dot. For a value like
         * "14.0sp" that gives 14, and with a stored zoom factor of 1.5 the size becomes 21.
         * setTextSize(float) treats the number as sp. Only the title and text box are scaled, not
         * the spinner.
         */
        private void setRowZoomTextSize(JobCustomFieldViewHolder holder) {
            double zoomFactor = 1.0;
            String value = getResources().getString(R.dimen.text_view_size_1);
            double textSize = Double.valueOf(value.substring(0, value.lastIndexOf('.')));

            // An empty stored value means no zoom has been saved, so the factor stays 1.0.
            if (!General.GetFromDevice("JobDetailZoomFactor").isEmpty())
                zoomFactor = Double.valueOf(General.GetFromDevice("JobDetailZoomFactor")).doubleValue();
            else
                zoomFactor = 1.0;

            textSize = textSize * zoomFactor;

            holder.txvTitle.setTextSize((float) textSize);
            holder.etValue.setTextSize((float) textSize);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            getViewTypeCount();

            try {
                JobCustomFieldViewHolder holder;
                // Text size is applied only when a row is first inflated. Recycled rows keep the
                // size they were given at that time.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.jobdetails_editjobcustomfields_item, null);
                    holder = new JobCustomFieldViewHolder();
                    holder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
                    holder.etValue = (EditText) convertView.findViewById(R.id.etValue);
                    holder.spinnerValue = (Spinner) convertView.findViewById(R.id.spinnerValue);
                    convertView.setTag(holder);

                    try {
                        setRowZoomTextSize(holder);
                    } catch (Exception e) {
                        General.SendError(e);
                    }
                } else {
                    holder = (JobCustomFieldViewHolder) convertView.getTag();
                }

                JobCustomField item = Items.get(position);

                holder.txvTitle.setText(item.DisplayName);
                // Both editors are hidden first because a recycled row may have shown the other
                // kind of field; the branch below then shows just one.
                holder.etValue.setVisibility(View.GONE);
                holder.spinnerValue.setVisibility(View.GONE);

                if (item.PickListOption == 0) {
                    // FREE FORM
                    holder.etValue.setVisibility(View.VISIBLE);
                    // A reused row drops the watcher of the field it showed before, so this
                    // setText and later typing reach only this field.
                    holder.etValue.removeTextChangedListener(holder.textWatcher);
                    holder.etValue.setText(item.FieldValue);

                    // The new watcher is attached after setText, so filling in the stored value
                    // does not write back into the field. It captures the final position, so
                    // typing updates exactly Items.get(position).
                    holder.etValue.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            Items.get(position).FieldValue = s.toString();
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                        }
                    });

                } else {
                    // PRE DEFINED LIST ITEMS

                    ArrayList<String> arrayPickListItems = new ArrayList<String>();
                    for (JobCustomFieldPickListItem pickListItem : item.pickListItems) {
                        arrayPickListItems.add(pickListItem.ItemValue);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(EditJobCustomFieldsActivity.this, R.layout.jobdetails_jobcustomfields_spinner_item, arrayPickListItems);
                    holder.spinnerValue.setAdapter(adapter);
                    holder.spinnerValue.setVisibility(View.VISIBLE);

                    // The loop does not stop at the first match, so if several items are marked
                    // selected the last one wins. If none is marked, no selection is set here.
                    for (int i = 0; i < Items.get(position).pickListItems.size(); i++) {
                        if (Items.get(position).pickListItems.get(i).isSelected) {
                            holder.spinnerValue.setSelection(i);
                        }
                    }

                    holder.spinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition, long itemId) {
                            // Writes the chosen text into FieldValue, which is the value save
                            // compares with the recorded original. The isSelected flags are then
                            // reset so exactly one item is marked, and a later rebind of this row
                            // restores the same choice.
                            Items.get(position).FieldValue = arrayPickListItems.get(selectedItemPosition);

                            for (JobCustomFieldPickListItem pickListItem : Items.get(position).pickListItems) {
                                pickListItem.isSelected = false;
                            }

                            Items.get(position).pickListItems.get(selectedItemPosition).isSelected = true;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                }

            } catch (Exception e) {
                General.SendError(e);
            }

            return convertView;
        }

    }

    /**
     * Receives the outcome of the submit started by saveCustomFields. ResultCode 999 or 998 takes
     * the success path, showing a toast and closing the popup. Any other code keeps the screen
     * open with the retry message, so the user can press Save again with their edits intact.
     */
    private General.ListenerAPI listenerApiUpdateJobCustomFieldsInput = new General.ListenerAPI() {
        @Override
        public void onComplete(MethodResultBase result) {
            if (result.ResultCode == 999 || result.ResultCode == 998) {

                UpdateJobCustomFieldsResult methodResult = (UpdateJobCustomFieldsResult) result;
                General.ShowToastLong(EditJobCustomFieldsActivity.this, "Updates sent successfully.");
                finish();

            } else {
                General.ShowMessage(EditJobCustomFieldsActivity.this, "Error updating fields", "Please try sending again.");
            }

        }
    };
}
