/*
 * Shows a map by forwarding the fragment lifecycle to the ah helper b, which creates the map
 * delegate once the activity is attached. Options travel in a Bundle under "MapOptions", either
 * set as arguments by c or built from layout attributes in onInflate. Callers get the map through
 * f, which waits for the delegate, or through the deprecated e, which returns null until the
 * delegate exists.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.internal.cg;

public class ay extends Fragment {
    private bz a;
    private final ah b;
    public ay() {
        this.b = new ah(this);
    }
    public static ay d() {
        return new ay();
    }
    /**
     * Uses the same "MapOptions" key as onInflate, so options from code and from XML are stored in
     * the same form.
     */
    public static ay c(final GoogleMapOptions googleMapOptions) {
        final ay mapFragment = new ay();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("MapOptions", googleMapOptions);
        mapFragment.setArguments(arguments);
        return mapFragment;
    }
    public final void b(final Bundle bundle) {
        // o.h gets a message saying this belongs on the main thread. The bundle reaches the
        // delegate only if it already exists.
        com.google.android.gms.common.internal.o.h("onEnterAmbient must be called on the main thread.");
        this.b.e(bundle);
    }
    public final void a() {
        com.google.android.gms.common.internal.o.h("onExitAmbient must be called on the main thread.");
        this.b.c();
    }
    @Deprecated
    public final bz e() {
        // g both tries to create the delegate and returns its inner cg, or null while it is still
        // missing.
        final cg fragmentDelegate = this.g();
        bz map;
        if (fragmentDelegate != null) {
            final com.google.android.gms.maps.a.n mapDelegate;
            try {
                mapDelegate = fragmentDelegate.g();
                if (mapDelegate == null) {
                    return null;
                }
                if (this.a == null) {
                    map = new bz(mapDelegate);
                }
                else {
                    // Reuse the wrapper while it still wraps the same binder
                    if (this.a.af().asBinder() == mapDelegate.asBinder()) {
                        return this.a;
                    }
                    map = new bz(mapDelegate);
                }
            }
            catch (RemoteException ex) {
                throw new com.google.android.gms.maps.model.ad(ex);
            }
            this.a = map;
            return this.a;
        }
        return null;
    }
    public void f(final br onMapReadyCallback) {
        com.google.android.gms.common.internal.o.h("getMapAsync must be called on the main thread.");
        this.b.f(onMapReadyCallback);
    }
    protected cg g() {
        // Retries creation first, so a delegate missing because an earlier attempt returned early
        // can appear now.
        this.b.b();
        if (this.b.j() != null) {
            return this.b.j().i();
        }
        return null;
    }
    @Override
    public void onActivityCreated(final Bundle bundle) {
        if (bundle != null) {
            // Sets this class's loader on the bundle so parcelables from this package can be
            // unmarshalled from it.
            bundle.setClassLoader(ay.class.getClassLoader());
        }
        super.onActivityCreated(bundle);
    }
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.b.a(activity);
    }
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.b.d(bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = this.b.m(layoutInflater, viewGroup, bundle);
        // A clickable view consumes touches, so they are not passed to views behind the fragment.
        view.setClickable(true);
        return view;
    }
    @Override
    public void onDestroy() {
        this.b.q();
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        this.b.s();
        super.onDestroyView();
    }
    @Override
    public void onInflate(final Activity activity, final AttributeSet set, final Bundle bundle) {
        super.onInflate(activity, set, bundle);
        // Recording the activity here lets creation go ahead as soon as a creator exists, without
        // waiting for onAttach.
        this.b.a(activity);
        // Options read from the layout attributes go to l in a Bundle under "MapOptions", together
        // with the saved state.
        final GoogleMapOptions fromAttributes = GoogleMapOptions.ac(activity, set);
        final Bundle bundle2 = new Bundle();
        bundle2.putParcelable("MapOptions", fromAttributes);
        this.b.l(activity, bundle2, bundle);
    }
    @Override
    public void onLowMemory() {
        this.b.f();
        super.onLowMemory();
    }
    @Override
    public void onPause() {
        this.b.r();
        super.onPause();
    }
    @Override
    public void onResume() {
        // super runs first here, while onPause and onDestroy call the helper before super. The
        // helper is therefore called after the fragment resumes and before it pauses or is
        // destroyed.
        super.onResume();
        this.b.p();
    }
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(ay.class.getClassLoader());
        }
        super.onSaveInstanceState(bundle);
        this.b.k(bundle);
    }
    @Override
    public void setArguments(final Bundle bundle) {
        super.setArguments(bundle);
    }
}
