/*
 * Shows a list of feedback modules and returns the tapped one's id and name to the calling
 * activity. The list starts empty and is filled only by the "feedback_sidebar_about" bus event,
 * which the activity receives from onCreate until onDestroy. Each tag becomes a map with "id" and
 * "name" keys that the SimpleAdapter binds to two text views.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.rest.model.resp.FeedbackModuleResp;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class FeedbackSelModuleActivity extends BaseActivity {

    public static final String SEL_MODULE_ID = "SEL_MODULE_ID";
    public static final String SEL_MODULE_NAME = "SEL_MODULE_NAME";
    /**
     * Returned as the result code, not as a request code.
     */
    public static final int SEL_CODE = 8810;
    private SimpleAdapter adapter; 
    private List<Map<String, String>> list;  
    private ListView listView;
    private Logger LOGGER = Logger.getLogger("FeedbackSelModuleActivity");

    /**
     * Creates the empty backing list that the adapter and setList share. It must run before
     * registering on the bus, since setList clears this list.
     */
    private List<Map<String, String>> getData() { 

        list = new ArrayList<Map<String, String>>();

        
        
        return list;   
      }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_sel_module);
        listView = (ListView) findViewById(R.id.select_list);  
        adapter = new SimpleAdapter(this, getData(),
                R.layout.dialog_feedback_select_module, new String[] {"name","id"}, new int[] {  
                R.id.name_tv,R.id.id_tv });
        listView.setAdapter(adapter);  
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LOGGER.info("onItemClick");
                // The position indexes the same list the adapter shows, so the map matches the
                // tapped row.
                Map<String, String> map = list.get(position);  
                     
                      Intent data=new Intent();  
                      data.putExtra(SEL_MODULE_ID, map.get("id"));
                      data.putExtra(SEL_MODULE_NAME, map.get("name"));
                      // Both extras go back with SEL_CODE as the result code, and then the screen
                      // closes.
                      setResult(SEL_CODE, data);  
                      FeedbackSelModuleActivity.this.finish(); 
            }  

        });
        

        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
    
    @Override
    protected void onViewAndServiceReady(INemoCallService callService) {
        super.onViewAndServiceReady(callService);
        // Calls clearNotifications2 once the view and service are ready. A RemoteException is only
        // printed.
        try {
            getAIDLService().clearNotifications2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("feedback_sidebar_about"))
    public void refreshData(FeedbackModuleResp moduleResp) {
        LOGGER.info("refreshData");
        setList(moduleResp.getTags());
    }
    
    /**
     * Rebuilds the rows from scratch, so repeated events replace the list rather than append to
     * it. An empty tag list leaves an empty screen.
     */
    public void setList(List<FeedbackModuleResp.Tags> moduleList){
        list.clear();
        for (int i = 0; i < moduleList.size(); i++) {
            FeedbackModuleResp.Tags tags = moduleList.get(i);
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", tags.getId()); 
            map.put("name",tags.getTag());

             list.add(map);  
        }
        adapter.notifyDataSetChanged();
    }
}
