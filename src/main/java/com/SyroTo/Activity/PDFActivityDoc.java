/*
 * Lists one group's PDF documents and opens a tapped one in PDFActivity. onCreate takes the group
 * id from the "grpid" extra and the toolbar colour from HomeActivity.homesetting, so HomeActivity
 * must have run first in this process. It then starts JSONAsyncTaskGetPdf, which posts the id to
 * get_pdf.php, fills pdfName and pdfFile off the UI thread and, on success, shows the names in the
 * list.
 */
package com.SyroTo.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SyroTo.Constant;
import com.SyroTo.R;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** The documents of one group; a tap opens the document in PDFActivity. */
public class PDFActivityDoc extends AppCompatActivity
{
    ListView listView;
    ImageView back;
    /**
     * Null when the intent lacks "grpid"; String.valueOf then posts the text "null".
     */
    String grpid;
    /**
     * Parallel to pdfFile: index i of both lists comes from the same reply row, which the tap
     * handler relies on.
     */
    ArrayList<String> pdfName = new ArrayList<>();
    ArrayList<String> pdfFile = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_doc);
        grpid = getIntent().getStringExtra("grpid");
        String config = HomeActivity.homesetting.getString("coloradmin", "");
        Toolbar myToolbar = findViewById(R.id.toolbarDoc);
        myToolbar.setBackgroundColor(Color.parseColor(config));
        back = myToolbar.findViewById(R.id.img_doc_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back button and finishes this screen.
                onBackPressed();
            }
        });
        listView = findViewById(R.id.list_pdf);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PDFActivityDoc.this, PDFActivity.class);
                // The position indexes both lists, so tapping row 0 of [Håndbog, Plan] sends
                // Håndbog's file and name.
                intent.putExtra("pdf", pdfFile.get(position));
                intent.putExtra("name", pdfName.get(position));
                startActivity(intent);
            }
        });
        new JSONAsyncTaskGetPdf().execute();
    }

    private class JSONAsyncTaskGetPdf extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;
        String result = "";
        String msg = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(PDFActivityDoc.this, R.style.MyTheme);
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("GroupId", String.valueOf(grpid))
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Constant.APILinkURL + "get_pdf.php")
                    .post(formBody)
                    .build();
            try
            {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                response.body().close();
                JSONArray jsonArray = new JSONArray(result);
                // Rows are appended in reply order. A row missing either key throws mid-loop,
                // leaving earlier rows in the lists but no adapter set. An empty PdfFile string is
                // accepted.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    pdfName.add(jsonObject.getString("PdfName"));
                    pdfFile.add(jsonObject.getString("PdfFile"));
                }
            } catch (Exception E) {
                Log.e("TAG", String.valueOf(E.getMessage()));
                msg = "0";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            // On failure the list stays empty and no message appears.
            if (!msg.equals("0"))
            {
                // The adapter shows pdfName's strings, so getItem returns a document's name.
                listView.setAdapter(new ArrayAdapter<>(PDFActivityDoc.this, android.R.layout.simple_list_item_1, pdfName));
            }
        }
    }
}
