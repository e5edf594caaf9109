/*
 * Frame layout that hosts a Street View panorama by forwarding its lifecycle to delegate. Each
 * constructor builds the delegate from this view, the context and the options, which only the
 * options constructor supplies. The host is expected to forward onCreate, onResume, onPause,
 * onSaveInstanceState, onLowMemory and onDestroy, and to get the panorama through
 * getStreetViewPanorama or getStreetViewPanoramaAsync.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StreetViewPanoramaView
  extends FrameLayout
{
  private final be delegate;
  /**
   * Cached by getStreetViewPanorama so that later calls reuse the same wrapper.
   */
  private StreetViewPanorama panorama;
  
  public StreetViewPanoramaView(Context paramContext)
  {
    super(paramContext);
    this.delegate = new be(this, paramContext, null);
  }
  
  public StreetViewPanoramaView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.delegate = new be(this, paramContext, null);
  }
  
  public StreetViewPanoramaView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.delegate = new be(this, paramContext, null);
  }
  
  public StreetViewPanoramaView(Context paramContext, StreetViewPanoramaOptions paramStreetViewPanoramaOptions)
  {
    super(paramContext);
    this.delegate = new be(this, paramContext, paramStreetViewPanoramaOptions);
  }
  
  @Deprecated
  public final StreetViewPanorama getStreetViewPanorama()
  {
    if (this.panorama != null) {
      return this.panorama;
    }
    this.delegate.b();
    // If the delegate still has nothing from j after b, null is returned and nothing is cached, so
    // a later call tries again.
    if (this.delegate.j() == null) {
      return null;
    }
    try
    {
      this.panorama = new StreetViewPanorama(this.delegate.j().l().a());
      return this.panorama;
    }
    catch (RemoteException localRemoteException)
    {
      // A RemoteException is rethrown wrapped in model.ad.
      throw new com.google.android.gms.maps.model.ad(localRemoteException);
    }
  }
  
  public final void onCreate(Bundle paramBundle)
  {
    this.delegate.d(paramBundle);
    // After creation, a null j leads to u.o being called with this view.
    if (this.delegate.j() == null) {
      com.google.android.gms.c.u.o(this);
    }
  }
  
  public final void onDestroy()
  {
    this.delegate.q();
  }
  
  public final void onLowMemory()
  {
    this.delegate.r();
  }
  
  public final void onPause()
  {
    this.delegate.p();
  }
  
  public final void onResume()
  {
    this.delegate.f();
  }
  
  public final void onSaveInstanceState(Bundle paramBundle)
  {
    this.delegate.k(paramBundle);
  }
  
  public void getStreetViewPanoramaAsync(bc paramCallback)
  {
    com.google.android.gms.common.internal.o.h("getStreetViewPanoramaAsync() must be called on the main thread");
    this.delegate.a(paramCallback);
  }
}
