package com.valvirex.vulture.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.vulture.activity.business.MyandExplorerActivity;
import com.valvirex.vulture.activity.QqMusicLoginMessageActivity;
import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device's QQ Music account, once received, shows its state on the "me" page and its row opens the account page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyandExplorerFragmentTest {

    @Test
    public void boundQqMusicAccountShowsAndOpensItsPage() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        PreferenceStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        MyandExplorerActivity activity = Robolectric.buildActivity(MyandExplorerActivity.class).setup().get();
        MyandExplorerFragment fragment = (MyandExplorerFragment) activity.getFragmentManager().findFragmentById(R.id.myand_explorer_frame);

        QQUserInfoBean bean = new QQUserInfoBean();
        bean.code = "0";
        bean.data = new QQUserInfoBean.Data();
        bean.data.userInfo = new QQUserInfoBean.UserInfo();
        new QqMusicLoginCallback(fragment, "SN1").onUserInfoReceived(bean);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.action_qq_music_login_bind),
                ((TextView) activity.findViewById(R.id.qq_music_login_text)).getText().toString());
        activity.findViewById(R.id.action_item_qq_music_login).performClick();
        assertEquals(QqMusicLoginMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
