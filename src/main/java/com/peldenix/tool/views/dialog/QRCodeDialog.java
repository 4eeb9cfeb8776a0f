/*
 * A DialogFragment that builds its view in code: a white, padded vertical column with a square QR
 * code of the content string and, under it, a hint chosen by the scan type. The two setters only
 * store fields that onCreateView reads, so they must be called before the dialog is shown. As
 * plain fields they are not kept if the system recreates the fragment.
 */
package com.peldenix.tool.views.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldenix.tool.R;
import com.peldenix.tool.utils.ScanMsgUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * 显示二维码的对话框：把 setContent 的内容画成二维码，下面是按扫码类型的提示。
 */
public class QRCodeDialog extends DialogFragment {

    private ScanMsgUtil.ScanType scanType = ScanMsgUtil.ScanType.CLASS;
    private String content = "";

    public void setScanType(ScanMsgUtil.ScanType scanType) {
        this.scanType = scanType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog; otherwise the title is
        // removed before the view is returned and set as content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels: at density 2.0 the code is 440 px square, the padding
        // 32 px and the hint's top gap 16 px.
        int size = (int) (220 * density);
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        ImageView image = new ImageView(getContext());
        image.setImageBitmap(encode(content, size));
        layout.addView(image, new LinearLayout.LayoutParams(size, size));

        TextView hint = new TextView(getContext());
        hint.setText(getHint());
        hint.setTextColor(getResources().getColor(R.color.class_table_text));
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, padding / 2, 0, 0);
        layout.addView(hint, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Any type other than PERSON and SUBSCRIBE, CLASS included, gives the class hint.
     */
    private int getHint() {
        switch (scanType) {
            case PERSON:
                return R.string.qr_code_person_hint;
            case SUBSCRIBE:
                return R.string.qr_code_subscribe_hint;
            default:
                return R.string.qr_code_class_hint;
        }
    }

    /**
     * 把文字编成 size × size 的黑白二维码。
     */
    static Bitmap encode(String text, int size) {
        // UTF-8 lets non-ASCII content be encoded; MARGIN 1 keeps a one-module quiet zone around
        // the code.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The writer scales the matrix to size × size, and pixels are stored row by row, so
            // for size 440 the point x 3, y 2 lands at index 2 × 440 + 3 = 883.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Encoding failures become an unchecked exception, which onCreateView does not catch.
            throw new IllegalArgumentException(e);
        }
    }
}
