package com.zaldarex.journeythrough.ui.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Stand-in for the QR scanner behind the "/function/capture" route (the zxing capture screen of
 * com.uuzuche.lib_zxing). Scanning needs the device's camera, which this host has none of, so no
 * code is ever decoded: the screen answers at once as the scanner does when decoding fails, with
 * "result_type" 2 and an empty "result_string", the keys LoginAndRegisterActivity reads (a decoded
 * code would come back as "result_type" 1 with its text in "result_string").
 */
@Route(path = "/function/capture")
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }
}
