/*
 * Holds the settings for creating a map, built by chained setters or by createFromAttributes from
 * layout XML. Each flag is a nullable Boolean, so a field left null reads as not set rather than
 * false, and mapType uses -1 the same way. For parceling, writeToParcel hands the object to
 * GoogleMapOptionsCreator.b, the package-private byte getters pass each Boolean through al.b, and
 * the package-private constructor takes bytes back through al.a into the same fields.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.util.AttributeSet;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.h_2;
import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions
  implements SafeParcelable
{
  /**
   * Static CREATOR field that the Parcelable machinery looks up to rebuild instances from a
   * parcel.
   */
  public static final GoogleMapOptionsCreator CREATOR = new GoogleMapOptionsCreator();
  private CameraPosition camera;
  /**
   * All Boolean flags start null and only become non-null through a setter, the parcel constructor
   * or createFromAttributes.
   */
  private Boolean zOrderOnTop;
  private Boolean useViewLifecycleInFragment;
  private Boolean zoomControlsEnabled;
  private Boolean compassEnabled;
  private Boolean scrollGesturesEnabled;
  private Boolean zoomGesturesEnabled;
  private Boolean tiltGesturesEnabled;
  private Boolean rotateGesturesEnabled;
  private Boolean liteMode;
  private Boolean mapToolbarEnabled;
  private Boolean ambientEnabled;
  /**
   * -1 means no map type has been chosen; createFromAttributes uses the same value as its getInt
   * fallback.
   */
  private int mapType = -1;
  /**
   * Set to 1 by the public constructor and to the parcel value by the package-private one; it is
   * exposed only through getmVersionCode.
   */
  private final int versionCode;
  
  public GoogleMapOptions()
  {
    this.versionCode = 1;
  }
  
  /**
   * Arguments follow parcel order: version, zOrderOnTop, useViewLifecycleInFragment, mapType and
   * camera, then the nine remaining flags as bytes from zoom controls through ambient. Each byte
   * is run through al.a and stored in the matching field, while mapType and camera are taken as
   * given.
   */
  GoogleMapOptions(int paramInt1, byte paramByte1, byte paramByte2, int paramInt2, CameraPosition paramCameraPosition, byte paramByte3, byte paramByte4, byte paramByte5, byte paramByte6, byte paramByte7, byte paramByte8, byte paramByte9, byte paramByte10, byte paramByte11)
  {
    this.versionCode = paramInt1;
    this.zOrderOnTop = com.google.android.gms.maps.a.al.a(paramByte1);
    this.useViewLifecycleInFragment = com.google.android.gms.maps.a.al.a(paramByte2);
    this.mapType = paramInt2;
    this.camera = paramCameraPosition;
    this.zoomControlsEnabled = com.google.android.gms.maps.a.al.a(paramByte3);
    this.compassEnabled = com.google.android.gms.maps.a.al.a(paramByte4);
    this.scrollGesturesEnabled = com.google.android.gms.maps.a.al.a(paramByte5);
    this.zoomGesturesEnabled = com.google.android.gms.maps.a.al.a(paramByte6);
    this.tiltGesturesEnabled = com.google.android.gms.maps.a.al.a(paramByte7);
    this.rotateGesturesEnabled = com.google.android.gms.maps.a.al.a(paramByte8);
    this.liteMode = com.google.android.gms.maps.a.al.a(paramByte9);
    this.mapToolbarEnabled = com.google.android.gms.maps.a.al.a(paramByte10);
    this.ambientEnabled = com.google.android.gms.maps.a.al.a(paramByte11);
  }
  
  public static GoogleMapOptions createFromAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    // A null attribute set yields null, not an empty options object, so callers must check the
    // result.
    if (paramAttributeSet == null) {
      return null;
    }
    // Reads the attribute set against the MapAttrs styleable; the array must be recycled once
    // reading is done.
    TypedArray localTypedArray = paramContext.getResources().obtainAttributes(paramAttributeSet, h_2.MapAttrs);
    GoogleMapOptions localGoogleMapOptions = new GoogleMapOptions();
    // Each attribute is copied only when hasValue says it is present, so a missing one leaves its
    // field null instead of taking the default passed to getInt or getBoolean.
    if (localTypedArray.hasValue(h_2.MapAttrs_mapType)) {
      localGoogleMapOptions.mapType(localTypedArray.getInt(h_2.MapAttrs_mapType, -1));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_zOrderOnTop)) {
      localGoogleMapOptions.zOrderOnTop(localTypedArray.getBoolean(h_2.MapAttrs_zOrderOnTop, false));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_useViewLifecycle)) {
      localGoogleMapOptions.useViewLifecycleInFragment(localTypedArray.getBoolean(h_2.MapAttrs_useViewLifecycle, false));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiCompass)) {
      localGoogleMapOptions.compassEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiCompass, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiRotateGestures)) {
      localGoogleMapOptions.rotateGesturesEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiRotateGestures, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiScrollGestures)) {
      localGoogleMapOptions.scrollGesturesEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiScrollGestures, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiTiltGestures)) {
      localGoogleMapOptions.tiltGesturesEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiTiltGestures, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiZoomGestures)) {
      localGoogleMapOptions.zoomGesturesEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiZoomGestures, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiZoomControls)) {
      localGoogleMapOptions.zoomControlsEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiZoomControls, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_liteMode)) {
      localGoogleMapOptions.liteMode(localTypedArray.getBoolean(h_2.MapAttrs_liteMode, false));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_uiMapToolbar)) {
      localGoogleMapOptions.mapToolbarEnabled(localTypedArray.getBoolean(h_2.MapAttrs_uiMapToolbar, true));
    }
    if (localTypedArray.hasValue(h_2.MapAttrs_ambientEnabled)) {
      localGoogleMapOptions.ambientEnabled(localTypedArray.getBoolean(h_2.MapAttrs_ambientEnabled, false));
    }
    // The camera is set on every call, outside the hasValue checks, from whatever CameraPosition.a
    // returns for the same context and attributes.
    localGoogleMapOptions.camera(CameraPosition.a(paramContext, paramAttributeSet));
    // Recycling comes after the last read from the array, because the TypedArray contract does not
    // allow reading it afterwards.
    localTypedArray.recycle();
    return localGoogleMapOptions;
  }
  
  /**
   * Each setter boxes its argument, overwrites any earlier value and returns this so that calls
   * can be chained.
   */
  public GoogleMapOptions ambientEnabled(boolean paramBoolean)
  {
    this.ambientEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions camera(CameraPosition paramCameraPosition)
  {
    this.camera = paramCameraPosition;
    return this;
  }
  
  public GoogleMapOptions compassEnabled(boolean paramBoolean)
  {
    this.compassEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  /**
   * Zero tells the Parcelable framework that the flattened form holds no file descriptors.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * The public Boolean getters return null for any flag that was never set.
   */
  public Boolean getAmbientEnabled()
  {
    return this.ambientEnabled;
  }
  
  public CameraPosition getCamera()
  {
    return this.camera;
  }
  
  public Boolean getCompassEnabled()
  {
    return this.compassEnabled;
  }
  
  /**
   * The package-private byte forms of the flags pass the field, which may be null, to al.b; the
   * same pattern repeats for every flag below.
   */
  byte getCompassEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.compassEnabled);
  }
  
  public Boolean getLiteMode()
  {
    return this.liteMode;
  }
  
  byte getLiteModeByte()
  {
    return com.google.android.gms.maps.a.al.b(this.liteMode);
  }
  
  public Boolean getMapToolbarEnabled()
  {
    return this.mapToolbarEnabled;
  }
  
  public int getMapType()
  {
    return this.mapType;
  }
  
  public Boolean getRotateGesturesEnabled()
  {
    return this.rotateGesturesEnabled;
  }
  
  public Boolean getScrollGesturesEnabled()
  {
    return this.scrollGesturesEnabled;
  }
  
  public Boolean getTiltGesturesEnabled()
  {
    return this.tiltGesturesEnabled;
  }
  
  public Boolean getUseViewLifecycleInFragment()
  {
    return this.useViewLifecycleInFragment;
  }
  
  public Boolean getZOrderOnTop()
  {
    return this.zOrderOnTop;
  }
  
  public Boolean getZoomControlsEnabled()
  {
    return this.zoomControlsEnabled;
  }
  
  public Boolean getZoomGesturesEnabled()
  {
    return this.zoomGesturesEnabled;
  }
  
  byte getZoomGesturesEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.zoomGesturesEnabled);
  }
  
  byte getTiltGesturesEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.tiltGesturesEnabled);
  }
  
  /**
   * The getm-prefixed methods follow the same byte pattern as the Byte-suffixed ones, only under
   * different naming.
   */
  byte getmAmbientEnabled()
  {
    return com.google.android.gms.maps.a.al.b(this.ambientEnabled);
  }
  
  byte getmMapToolbarEnabled()
  {
    return com.google.android.gms.maps.a.al.b(this.mapToolbarEnabled);
  }
  
  byte getmRotateGesturesEnabled()
  {
    return com.google.android.gms.maps.a.al.b(this.rotateGesturesEnabled);
  }
  
  byte getmScrollGesturesEnabled()
  {
    return com.google.android.gms.maps.a.al.b(this.scrollGesturesEnabled);
  }
  
  int getmVersionCode()
  {
    return this.versionCode;
  }
  
  byte getmZOrderOnTop()
  {
    return com.google.android.gms.maps.a.al.b(this.zOrderOnTop);
  }
  
  byte getmZoomControlsEnabled()
  {
    return com.google.android.gms.maps.a.al.b(this.zoomControlsEnabled);
  }
  
  byte getUseViewLifecycleInFragmentByte()
  {
    return com.google.android.gms.maps.a.al.b(this.useViewLifecycleInFragment);
  }
  
  public GoogleMapOptions liteMode(boolean paramBoolean)
  {
    this.liteMode = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions mapToolbarEnabled(boolean paramBoolean)
  {
    this.mapToolbarEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  /**
   * Stores the value as given with no range check; passing -1 returns the field to its unset
   * marker.
   */
  public GoogleMapOptions mapType(int paramInt)
  {
    this.mapType = paramInt;
    return this;
  }
  
  public GoogleMapOptions rotateGesturesEnabled(boolean paramBoolean)
  {
    this.rotateGesturesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions scrollGesturesEnabled(boolean paramBoolean)
  {
    this.scrollGesturesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions tiltGesturesEnabled(boolean paramBoolean)
  {
    this.tiltGesturesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions useViewLifecycleInFragment(boolean paramBoolean)
  {
    this.useViewLifecycleInFragment = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions zOrderOnTop(boolean paramBoolean)
  {
    this.zOrderOnTop = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions zoomControlsEnabled(boolean paramBoolean)
  {
    this.zoomControlsEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public GoogleMapOptions zoomGesturesEnabled(boolean paramBoolean)
  {
    this.zoomGesturesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  /**
   * Flattening is handed entirely to GoogleMapOptionsCreator.b, along with this object, the parcel
   * and the flags.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    GoogleMapOptionsCreator.b(this, paramParcel, paramInt);
  }
}
