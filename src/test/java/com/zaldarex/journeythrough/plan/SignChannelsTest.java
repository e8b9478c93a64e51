package com.zaldarex.journeythrough.plan;

import android.view.View;
import android.widget.ListView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.ui.function.ChooseCardForActionActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Sign a credit card to the payment channels it lacks, from the plan's card chooser. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignChannelsTest extends PlanTestBase {

    /** A wrong SMS code is refused and leaves the channel to sign; the channel that must be signed can't be skipped. */
    @Test
    public void a_wrongSmsCodeLeavesTheChannelUnsigned() throws Exception {
        ChooseCardForActionActivity chooser = chooser(Environment2.PlanAction.ADDPLAN);
        clickRow(chooser.findViewById(R.id.list_card), 0);
        awaitDialogWith(R.id.list_for_channel_list);
        assertEquals(View.GONE, dialogView(R.id.tv_skip_for_channel_list).getVisibility());

        signChannel(0, "000000");
        awaitToast("验证码错误");
        assertEquals(2, ((ListView) dialogView(R.id.list_for_channel_list)).getAdapter().getCount());
    }

    /** Each channel signed with its SMS code and the payment password leaves the list; then the plan modes are offered. */
    @Test
    public void b_signsTheCardToEachChannel() throws Exception {
        ChooseCardForActionActivity chooser = chooser(Environment2.PlanAction.ADDPLAN);
        clickRow(chooser.findViewById(R.id.list_card), 0);
        awaitDialogWith(R.id.list_for_channel_list);
        ListView channels = (ListView) dialogView(R.id.list_for_channel_list);

        signChannel(0, null);
        awaitToast("签约成功");
        tick(() -> channels.getAdapter().getCount() == 1);

        ShadowToast.reset();
        signChannel(0, null);
        awaitToast("签约成功");
        awaitDialogWith(R.id.ll_mode_one);

        // Signed for good: a new chooser goes straight to the plan modes.
        click(dialogView(R.id.rl_back));
        tick(() -> dialogView(R.id.ll_mode_one) == null);
        ChooseCardForActionActivity again = chooser(Environment2.PlanAction.ADDPLAN);
        clickRow(again.findViewById(R.id.list_card), 0);
        tick(() -> dialogView(R.id.ll_mode_one) != null);
        assertEquals(null, dialogView(R.id.list_for_channel_list));
        assertNotNull(dialogView(R.id.ll_mode_two));
    }
}
