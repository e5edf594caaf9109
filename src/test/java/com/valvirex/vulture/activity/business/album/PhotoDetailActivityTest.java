package com.valvirex.vulture.activity.business.album;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.business.DatabaseAccessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void aPhotoOpensWithItsTitleBar() throws Exception {
        Host host = new Host();
        ((MobileApplication) RuntimeEnvironment.getApplication()).initApp(); // binds and starts the service
        host.settle();
        UserProfile user = new UserProfile();
        user.setId(7L);
        LoginResponse login = new LoginResponse();
        login.setUserProfile(user);
        DatabaseAccessor accessor = new DatabaseAccessor(); // stored as a login reply is
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);
        Album album = new Album();
        album.setChannel("app"); // uploaded from the phone
        AlbumItem picture = new AlbumItem();
        picture.setAlbum(album);
        picture.setId("1");
        picture.setUrl("https://portal.example/album/1.jpg");
        IAlbumImageItem photo = new AlbumLoaderTask(RuntimeEnvironment.getApplication(), null).new AlbumImageItem(picture);
        List<IAlbumImageItem> items = Collections.singletonList(photo);
        PhotoDetailActivity.S_TmpPhotoItemList = new WeakReference<List<? extends IAlbumImageItem>>(items);

        Activity activity = host.open(PhotoDetailActivity.class.getName());
        host.waitFor(500);

        assertTrue(activity instanceof PhotoDetailActivity);
        assertFalse(activity.isFinishing());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.album_detail_titlebar) instanceof PhotoDetailTitleBar);
    }

    @Test
    public void aListOfOnlyVideosStillUploadingCloses() throws Exception {
        Host host = new Host();
        ((MobileApplication) RuntimeEnvironment.getApplication()).initApp(); // binds and starts the service
        host.settle();
        UserProfile user = new UserProfile();
        user.setId(7L);
        Host.storeLogin(user, new UserDevice());
        VodFile uploading = new VodFile();
        uploading.setState(0); // not yet on the server: the detail page leaves it out
        IAlbumImageItem video = new AlbumLoaderTask(RuntimeEnvironment.getApplication(), null).new VodImageItem(uploading);
        List<IAlbumImageItem> items = Collections.singletonList(video);
        PhotoDetailActivity.S_TmpPhotoItemList = new WeakReference<List<? extends IAlbumImageItem>>(items);

        host.open(PhotoDetailActivity.class.getName());

        NewUser.waitUntil(host, () -> !(host.current() instanceof PhotoDetailActivity)); // closed, the app still running
        Reference.reachabilityFence(items); // the page holds the list only weakly
    }
}
