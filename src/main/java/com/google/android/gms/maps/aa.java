/*
 * Writes and reads StreetViewPanoramaOptions as a parcel of numbered fields, and serves as its
 * Parcelable.Creator. a writes ten fields with ids 1 to 10, and c reads them back by id, so both
 * methods must use the same id for each value. The framework entry points createFromParcel and
 * newArray just call c and b.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class aa implements Parcelable.Creator {
    /**
     * The value returned by l is passed to n after the last field, so those two calls bracket the
     * ten writes. Any new field must be written between them, using an id that c also handles.
     */
    static void a(StreetViewPanoramaOptions target, Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b_2.l(dest);
        com.google.android.gms.common.internal.safeparcel.b_2.p(dest, 1, target.v());
        com.google.android.gms.common.internal.safeparcel.b_2.d(dest, 2, target.f(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.v(dest, 3, target.d(), false);
        com.google.android.gms.common.internal.safeparcel.b_2.d(dest, 4, target.r(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.o(dest, 5, target.a(), false);
        // Ids 6 to 10 carry e, n, g, h and q in that order. c reads them back as user navigation,
        // panning, zooming, street names and compass.
        com.google.android.gms.common.internal.safeparcel.b_2.ab(dest, 6, target.e());
        com.google.android.gms.common.internal.safeparcel.b_2.ab(dest, 7, target.n());
        com.google.android.gms.common.internal.safeparcel.b_2.ab(dest, 8, target.g());
        com.google.android.gms.common.internal.safeparcel.b_2.ab(dest, 9, target.h());
        com.google.android.gms.common.internal.safeparcel.b_2.ab(dest, 10, target.q());
        com.google.android.gms.common.internal.safeparcel.b_2.n(dest, start);
    }
    public StreetViewPanoramaOptions[] b(int size) {
        return new StreetViewPanoramaOptions[size];
    }
    public StreetViewPanoramaOptions c(Parcel in) {
        int size = com.google.android.gms.common.internal.safeparcel.c_2.g(in);
        // Each field keeps its default when its id is absent from the parcel: 0 for the five flags
        // and the version, null for the objects; a parcel without id 5 leaves radius null.
        byte streetnamesEnabled = 0;
        byte userNavigation = 0;
        byte panning = 0;
        byte zooming = 0;
        byte compass = 0;
        LatLng position = null;
        Integer radius = null;
        String panorama = null;
        StreetViewPanoramaCamera camera = null;
        int version = 0;
        // Fields are read in whatever order they appear. The header from c yields an id through w,
        // and the switch uses it to pick the matching reader.
        while (in.dataPosition() < size) {
            int param = com.google.android.gms.common.internal.safeparcel.c_2.c(in);
            switch (com.google.android.gms.common.internal.safeparcel.c_2.w(param)) {
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.c_2.aa(in, param);
                    break;
                case 2:
                    camera = com.google.android.gms.common.internal.safeparcel.c_2.af(in, param, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    panorama = com.google.android.gms.common.internal.safeparcel.c_2.e(in, param);
                    break;
                case 4:
                    position = com.google.android.gms.common.internal.safeparcel.c_2.af(in, param, LatLng.CREATOR);
                    break;
                case 5:
                    radius = com.google.android.gms.common.internal.safeparcel.c_2.k(in, param);
                    break;
                case 6:
                    userNavigation = com.google.android.gms.common.internal.safeparcel.c_2.s(in, param);
                    break;
                case 7:
                    panning = com.google.android.gms.common.internal.safeparcel.c_2.s(in, param);
                    break;
                case 8:
                    zooming = com.google.android.gms.common.internal.safeparcel.c_2.s(in, param);
                    break;
                case 9:
                    streetnamesEnabled = com.google.android.gms.common.internal.safeparcel.c_2.s(in, param);
                    break;
                case 10:
                    compass = com.google.android.gms.common.internal.safeparcel.c_2.s(in, param);
                    break;
                default:
                    // Unknown ids are skipped by f rather than failing, so a parcel with extra
                    // fields still reads.
                    com.google.android.gms.common.internal.safeparcel.c_2.f(in, param);
                    break;
            }
        }
        // The loop must stop exactly at size. Ending past it means a field ran over the block, so
        // construction is refused with a_2.
        if (in.dataPosition() == size) {
            return new StreetViewPanoramaOptions(version, camera, panorama, position, radius, userNavigation, panning, zooming, streetnamesEnabled, compass);
        }
        throw new com.google.android.gms.common.internal.safeparcel.a_2("Overread allowed size end=" + size, in);
    }
    @Override
    public Object createFromParcel(Parcel in) {
        return c(in);
    }
    @Override
    public Object[] newArray(int size) {
        return b(size);
    }
}
