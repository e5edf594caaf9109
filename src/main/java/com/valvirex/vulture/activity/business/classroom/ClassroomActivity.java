/*
 * Shows the courses of a classroom in a grid and opens the player for the tapped course. Once the
 * base activity reports view and service ready, getClassroomList calls stopRecording2 on the AIDL
 * service. List results arrive as messages to the handler returned by getMessenger. That handler
 * drops them unless the activity has been resumed, and passes only an HTTP 200 reply carrying a
 * Classroom to ManageData, which fills the adapter or closes the screen.
 */
package com.valvirex.vulture.activity.business.classroom;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvirex.android.rest.model.Classroom;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.adapter.ClassroomAdapter;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.logging.Logger;

/**
 * 展示 课堂 列表
 */

public class ClassroomActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView class_room_gridview;
    private ClassroomAdapter madapter;
    private Logger LOGGER = Logger.getLogger(ClassroomActivity.class.getSimpleName());
    /**
     * Set true in onResume and false in onDestroy; MyselfHandler ignores every message while it is
     * false.
     */
    private boolean onAttached  = false;



    /**
     * A null payload, a null course list or an empty list finishes the activity instead of showing
     * an empty grid.
     */
    private void ManageData(Classroom data){
        LOGGER.info("===classroom=========>"+data);
        if(data != null && data.course_list != null && data.course_list.size() != 0){
            madapter.setCourses(data.course_list);
        }else {
            finish();
        }
    }

    private void getClassroomList(){
        try {
            getAIDLService().stopRecording2();
        } catch (RemoteException e) {
        }
    }

    @Override
    protected Messenger getMessenger() {
        // Each call wraps a new handler that holds this activity as its reference, so list replies
        // are dispatched to MyselfHandler.handleMessage.
        return new Messenger(new MyselfHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_room_activity);
        class_room_gridview = (GridView) findViewById(R.id.class_room_gridview);
        initView();

    }

    private void initView() {
        madapter = new ClassroomAdapter(this);
        class_room_gridview.setAdapter(madapter);
        class_room_gridview.setOnItemClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onAttached = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The course goes in the "ClassroomPlayer" extra, the key ClassroomPlayerActivity reads
        // with getSerializableExtra.
        startActivity(new Intent(this,ClassroomPlayerActivity.class)
                .putExtra("ClassroomPlayer",madapter.getCourse(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAttached = true;
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        getClassroomList();
    }

    private class MyselfHandler extends SafeHandler<ClassroomActivity> {

        private MyselfHandler(ClassroomActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(ClassroomActivity reference, Message msg) {
            if(!reference.onAttached)
                return;
            switch (msg.what){
                case Msg.Business.BS_CLASSROOM_LIST:
                    int code = msg.arg1;
                    // Non-200 codes and payloads of any other type are dropped without changing
                    // the grid.
                    if (code == HttpURLConnection.HTTP_OK){
                        if(msg.obj instanceof Classroom){
                            ManageData((Classroom) msg.obj);
                        }
                    }
                    break;

            }
        }
    }
}
