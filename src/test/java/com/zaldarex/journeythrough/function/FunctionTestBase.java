package com.zaldarex.journeythrough.function;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldarex.journeythrough.AppTestBase;

import org.robolectric.Robolectric;

/** Helpers for driving the ui/function screens: taps a user makes, the screens they open. */
abstract class FunctionTestBase extends AppTestBase {

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
