/*
 * A dialog fragment that shows a QR code for a device, with the device's display name and number
 * under it. The caller hands over the device and a phone number through setScanNemoNum. That
 * method builds a download URL from them and encodes it into a bitmap off the main thread.
 * onCreateView reads mUserDevice and mScanBitmap, so setScanNemoNum has to run before the view is
 * created. Tapping the root view closes the dialog.
 */
package com.valvirex.vulture.activity.business.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.config.ServerUris;
import com.google.zxing.EncodeHintType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.eldeza.xiaodu.R;

import java.util.Hashtable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 扫描二维码 分享 dialog
 */
public class ScanCodeDialog extends DialogFragment {

    private View mRootView;

    private String mUserManager;
    private UserDevice mUserDevice;
    private String mManagerCellPhone;
    private ImageView mImgScanView;
    private Bitmap mScanBitmap;
    private TextView mNemoNumTv;
    private TextView mNemoManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen black theme without a title bar; onCreateView then makes the window
        // background transparent.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();
        mRootView = inflater.inflate(R.layout.dialog_scancode, container, false);
        // A ColorDrawable with colour 0 is fully transparent, so only the inflated layout is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));

        mImgScanView = (ImageView) mRootView.findViewById(R.id.img_scan);
        // mScanBitmap is still null if encoding has not finished yet; the subscriber in
        // setScanNemoNum sets the image once it arrives.
        mImgScanView.setImageBitmap(mScanBitmap);
        mNemoNumTv = (TextView) mRootView.findViewById(R.id.nemo_number);
        mNemoManager = (TextView) mRootView.findViewById(R.id.manager_nemo);

        // String.valueOf shows a null display name as the text "null" instead of throwing.
        mNemoManager.setText(String.valueOf(mUserDevice.getDisplayName()));
        mNemoNumTv.setText(mUserDevice.getNemoNumber());

        View rootView = mRootView.findViewById(R.id.root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return mRootView;
    }

    /**
     * Keeps all three arguments in fields and starts encoding right away; a second call starts a
     * new encode and replaces the bitmap.
     */
    public void setScanNemoNum(UserDevice userDevice, String userManager, String managerCellPhone) {
        mUserDevice = userDevice;
        mUserManager = userManager;
        mManagerCellPhone = managerCellPhone;
        // The QR code is encoded on an io thread and delivered on the main thread into
        // mImgScanView. If that view does not exist yet, onCreateView applies the kept bitmap.
        Observable.just(getURL(mManagerCellPhone,mUserDevice.getNemoNumber())).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                // 500 by 500 is only the requested size; deleteWhite trims the margin, so the
                // final bitmap is usually smaller.
                return create2DCode(s,500,500);
            }
        })
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mScanBitmap = bitmap;
                if (mImgScanView != null) {
                    mImgScanView.setImageBitmap(bitmap);
                }
            }
        });
    }


    /**
     * The URL built from the phone number and device number is the text carried by the QR code.
     */
    private String getURL(String managerCellPhone,String nemo) {
       return ServerUris.encryptedAppDownloadUri(managerCellPhone, nemo).toString();
    }


    /**
     * 生成二维码
     */
    public Bitmap create2DCode(String str,int width, int height) {
        Bitmap bitmap = null;
        try {
            // 生成二维矩阵,编码时指定大小
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets a scanner recover about 30 percent of damaged modules, at the cost of a
            // denser code.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(str,BarcodeFormat.QR_CODE, width, height, hints);
            matrix = deleteWhite(matrix);
            int width1 = matrix.getWidth();
            int height1 = matrix.getHeight();
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width1 * height1];
            for (int y = 0; y < height1; y++) {
                for (int x = 0; x < width1; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row at index y * width1 + x: set modules are
                        // opaque black and the rest opaque white.
                        pixels[y * width1 + x] = 0xff000000;
                    } else
                        pixels[y * width1 + x] = 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width1, 0, 0, width1, height1);
        } catch (Exception e) {
            // Any encoding error gives a null bitmap, and the image view then shows nothing.
            bitmap = null;
        }
        return bitmap;
    }
    /**
     * 删除二维码空白部分
     * @param matrix
     * @return
     */
    private BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the area with set bits.
        int[] rec = matrix.getEnclosingRectangle();
        // Example: left 20 and width 460 give resWidth 461, so i runs 0 to 460 and reads source
        // columns 20 to 480. That keeps one trailing column past the area, which is white.
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth,resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }
}
