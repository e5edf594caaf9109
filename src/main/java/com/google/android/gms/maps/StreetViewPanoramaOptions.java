/*
 * Holds the settings for a Street View panorama: a camera, a position with an optional radius or a
 * panorama id, and five interface flags, all set through chained setters. Four of the flags start
 * true while compassEnabled starts null, and the package-private constructor replaces all five
 * with bytes run through al.a. writeToParcel hands the object to
 * StreetViewPanoramaOptionsCreator.a, and the package-private byte getters pass each flag through
 * al.b.
 */
package com.google.android.gms.maps;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptions
  implements SafeParcelable
{
  public static final StreetViewPanoramaOptionsCreator CREATOR = new StreetViewPanoramaOptionsCreator();
  /**
   * Stays null unless the two-argument position overload sets it.
   */
  private Integer radius;
  private String panoramaId;
  /**
   * These four flags default to true, so their getters return true until changed, unlike
   * compassEnabled, which reads null.
   */
  private Boolean userNavigationEnabled = Boolean.valueOf(true);
  private Boolean panningGesturesEnabled = Boolean.valueOf(true);
  private Boolean zoomGesturesEnabled = Boolean.valueOf(true);
  private Boolean streetNamesEnabled = Boolean.valueOf(true);
  private Boolean compassEnabled;
  /**
   * Set to 1 by the public constructor and to the parcel value by the package-private one.
   */
  private final int versionCode;
  private StreetViewPanoramaCamera camera;
  private LatLng position;
  
  public StreetViewPanoramaOptions()
  {
    this.versionCode = 1;
  }
  
  /**
   * Parcel order is version, camera, panoramaId, position and radius, then the flags for
   * navigation, panning, zoom, street names and compass. The bytes go through al.a and overwrite
   * the field initializers.
   */
  StreetViewPanoramaOptions(int paramInt, StreetViewPanoramaCamera paramStreetViewPanoramaCamera, String paramString, LatLng paramLatLng, Integer paramInteger, byte paramByte1, byte paramByte2, byte paramByte3, byte paramByte4, byte paramByte5)
  {
    this.versionCode = paramInt;
    this.camera = paramStreetViewPanoramaCamera;
    this.position = paramLatLng;
    this.radius = paramInteger;
    this.panoramaId = paramString;
    this.userNavigationEnabled = com.google.android.gms.maps.a.al.a(paramByte1);
    this.panningGesturesEnabled = com.google.android.gms.maps.a.al.a(paramByte2);
    this.zoomGesturesEnabled = com.google.android.gms.maps.a.al.a(paramByte3);
    this.streetNamesEnabled = com.google.android.gms.maps.a.al.a(paramByte4);
    this.compassEnabled = com.google.android.gms.maps.a.al.a(paramByte5);
  }
  
  /**
   * Zero means the flattened form holds no file descriptors.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  public StreetViewPanoramaCamera getCamera()
  {
    return this.camera;
  }
  
  public Boolean getCompassEnabled()
  {
    return this.compassEnabled;
  }
  
  /**
   * The byte forms of the flags hand the field, null or not, to al.b; the others below follow the
   * same pattern.
   */
  byte getCompassEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.compassEnabled);
  }
  
  public Boolean getPanningGesturesEnabled()
  {
    return this.panningGesturesEnabled;
  }
  
  byte getPanningGesturesEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.panningGesturesEnabled);
  }
  
  public String getPanoramaId()
  {
    return this.panoramaId;
  }
  
  public LatLng getPosition()
  {
    return this.position;
  }
  
  public Integer getRadius()
  {
    return this.radius;
  }
  
  public Boolean getStreetNamesEnabled()
  {
    return this.streetNamesEnabled;
  }
  
  byte getStreetNamesEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.streetNamesEnabled);
  }
  
  public Boolean getUserNavigationEnabled()
  {
    return this.userNavigationEnabled;
  }
  
  byte getUserNavigationEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.userNavigationEnabled);
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  public Boolean getZoomGesturesEnabled()
  {
    return this.zoomGesturesEnabled;
  }
  
  byte getZoomGesturesEnabledByte()
  {
    return com.google.android.gms.maps.a.al.b(this.zoomGesturesEnabled);
  }
  
  public StreetViewPanoramaOptions panoramaCamera(StreetViewPanoramaCamera paramStreetViewPanoramaCamera)
  {
    this.camera = paramStreetViewPanoramaCamera;
    return this;
  }
  
  public StreetViewPanoramaOptions panoramaId(String paramString)
  {
    this.panoramaId = paramString;
    return this;
  }
  
  /**
   * Leaves radius untouched, so a radius from an earlier two-argument call stays in effect with
   * the new position.
   */
  public StreetViewPanoramaOptions position(LatLng paramLatLng)
  {
    this.position = paramLatLng;
    return this;
  }
  
  /**
   * Sets position and radius together; a null radius clears any earlier one.
   */
  public StreetViewPanoramaOptions position(LatLng paramLatLng, Integer paramInteger)
  {
    this.position = paramLatLng;
    this.radius = paramInteger;
    return this;
  }
  
  /**
   * Each flag setter boxes its argument, overwrites the field and returns this for chaining.
   */
  public StreetViewPanoramaOptions panningGesturesEnabled(boolean paramBoolean)
  {
    this.panningGesturesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public StreetViewPanoramaOptions streetNamesEnabled(boolean paramBoolean)
  {
    this.streetNamesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public StreetViewPanoramaOptions userNavigationEnabled(boolean paramBoolean)
  {
    this.userNavigationEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public StreetViewPanoramaOptions zoomGesturesEnabled(boolean paramBoolean)
  {
    this.zoomGesturesEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  public StreetViewPanoramaOptions compassEnabled(boolean paramBoolean)
  {
    this.compassEnabled = Boolean.valueOf(paramBoolean);
    return this;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Flattening is delegated to StreetViewPanoramaOptionsCreator.a, along with this object, the
    // parcel and the flags.
    StreetViewPanoramaOptionsCreator.a(this, paramParcel, paramInt);
  }
}
