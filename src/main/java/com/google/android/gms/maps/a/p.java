/*
 * Serves the Street View panorama delegate over Binder. onTransact maps codes 1 to 20 one-to-one
 * onto the twenty methods of m, decodes arguments from data and encodes results into reply.
 * a(IBinder) gives callers an m, either the local object or a cl wrapper. Listener binders in
 * codes 15, 16, 17 and 20 are converted through h_2.a, cu.a, x.a and cj.a before the delegate sees
 * them. Each numbered code checks the interface token before reading and writes the no-exception
 * header before any result.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class p extends Binder implements
        m {

    /**
     * A null binder gives null. A local m registered under the delegate descriptor is returned as
     * is, and any other binder is wrapped in cl.
     */
    public static m a(IBinder ibinder) {
        if (ibinder == null)
            return null;
        IInterface iinterface = ibinder
                .queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
        if (iinterface != null
                && (iinterface instanceof m))
            return (m) iinterface;
        else
            return new cl(ibinder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes outside 1 to 20 and the descriptor query are handed to super.onTransact.
        switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);

            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // Booleans travel as ints and any nonzero value reads as true, so a sender's 1 or
                // 0 becomes true or false.
                i(data.readInt() != 0);
                reply.writeNoException();
                return true;

            case 2:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                t(data.readInt() != 0);
                reply.writeNoException();
                return true;

            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                j(data.readInt() != 0);
                reply.writeNoException();
                return true;

            case 4:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                g(data.readInt() != 0);
                reply.writeNoException();
                return true;

            case 5: {
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                boolean flag = a();
                reply.writeNoException();
                // Boolean results go back as 1 or 0, which matches the nonzero test used on the
                // reading side.
                reply.writeInt(((flag) ? 1 : 0));
                return true;
            }

            case 6: {
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                boolean flag = e();
                reply.writeNoException();
                reply.writeInt(((flag) ? 1 : 0));
                return true;
            }

            case 7: {
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                boolean flag = q();
                reply.writeNoException();
                reply.writeInt(((flag) ? 1 : 0));
                return true;
            }

            case 8: {
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                boolean flag = b();
                reply.writeNoException();
                reply.writeInt(((flag) ? 1 : 0));
                return true;
            }

            case 9:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // Java evaluates arguments left to right, so the presence int and camera fields
                // are read before the long duration. For example, a presence 0 followed by a long
                // 500 calls d(null, 500).
                d(
                        data.readInt() != 0 ? StreetViewPanoramaCamera.CREATOR
                                .a(data)
                                : null,
                        data.readLong());
                reply.writeNoException();
                return true;

            case 10:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                StreetViewPanoramaCamera streetviewpanoramacamera = p();
                reply.writeNoException();
                // A result is preceded by 1 when present or by a lone 0 when null, the same
                // presence convention the inputs use; writeToParcel gets flag 1.
                if (streetviewpanoramacamera != null) {
                    reply.writeInt(1);
                    streetviewpanoramacamera.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case 11:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // The string is passed on exactly as read, including null when the sender wrote
                // null.
                n(data.readString());
                reply.writeNoException();
                return true;

            case 12:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // An optional LatLng uses the same presence-int prefix as the camera in code 9.
                r(
                        data.readInt() != 0 ? LatLng.CREATOR.b(data) : null);
                reply.writeNoException();
                return true;

            case 13:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // Order matters here too: the presence int, then the optional LatLng, then the int
                // argument. For example, 1, the LatLng fields, then 100 calls f(latlng, 100).
                f(
                        data.readInt() != 0 ? LatLng.CREATOR.b(data) : null,
                        data.readInt());
                reply.writeNoException();
                return true;

            case 14:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                StreetViewPanoramaLocation streetviewpanoramalocation = h();
                reply.writeNoException();
                // The location result follows the same 1-plus-fields or lone-0 encoding as code
                // 10.
                if (streetviewpanoramalocation != null) {
                    reply.writeInt(1);
                    streetviewpanoramalocation.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case 15:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // h_2.a returns null for a null binder, so the delegate can receive a null
                // listener.
                l(h_2
                        .a(data.readStrongBinder()));
                reply.writeNoException();
                return true;

            case 16:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // cu.a gives the camera-change listener a bx, either local or wrapped.
                s(cu
                        .a(data.readStrongBinder()));
                reply.writeNoException();
                return true;

            case 17:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                c(x.a(data
                        .readStrongBinder()));
                reply.writeNoException();
                return true;

            case 18:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // The incoming binder is turned into a b_2 by c.r.a before the delegate computes
                // an orientation from it.
                StreetViewPanoramaOrientation streetviewpanoramaorientation = m(com.google.android.gms.c.r
                        .a(data.readStrongBinder()));
                reply.writeNoException();
                // The orientation result uses the presence-int encoding.
                if (streetviewpanoramaorientation != null) {
                    reply.writeInt(1);
                    streetviewpanoramaorientation.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case 19:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // A null result from o is sent as a null binder.
                com.google.android.gms.c.b_2 wrapper = o(data.readInt() != 0
                        ? StreetViewPanoramaOrientation.CREATOR.a(data)
                        : null);
                reply.writeNoException();
                reply.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
                return true;

            case 20:
                data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // cj.a converts the binder into the bt that k expects.
                k(cj
                        .a(data.readStrongBinder()));
                reply.writeNoException();
                return true;

            case 1598968902:
                reply.writeString("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                return true;
        }
    }
}
