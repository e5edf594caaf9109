/*
 * Activity that, once created, builds a new Users object and saves it through a DBAction typed for
 * Users.
 */
package com.baidu.duer.libcore;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.duer.libcore.module.db.DBAction;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBAction<Users> db = new DBAction<>();
        Users users = new Users();
        db.save(users);
    }
}
