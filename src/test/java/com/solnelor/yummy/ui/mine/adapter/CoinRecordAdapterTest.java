/*
 * Robolectric test that binds three coin log entries, parsed from a lenient JSON string, to the
 * coin record adapter and reads back each row's text views. It pins the sign and colour rules: an
 * IN entry shows a plus and the yellow colour, OUT a minus and blue, and an entry with no
 * inOutType the bare amount.
 */
package com.solnelor.yummy.ui.mine.adapter;

import android.widget.TextView;

import com.solnelor.yummy.R;
import com.solnelor.yummy.model.CoinInfoBean;
import com.solnelor.yummy.ui.ListHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoinRecordAdapterTest {

    private final ListHost host = new ListHost();

    private TextView view(int position, int id) {
        return host.row(position).findViewById(id);
    }

    @Test
    public void coinsInAreYellowPlusOutAreBlueMinusOthersBare() {
        host.show(new CoinRecordAdapter(ListHost.beans(CoinInfoBean.CoinLogsBean[].class,
                "[{operateDesc:'签到奖励',createTime:'2024-05-20 10:00',inOutType:'IN',amount:20},"
                        + "{operateDesc:'送礼物',createTime:'2024-05-21 09:30',inOutType:'OUT',amount:5},"
                        + "{operateDesc:'调整',createTime:'2024-05-22 08:00',amount:3}]")));
        assertEquals("签到奖励", view(0, R.id.tv_item_pocket_top_desc).getText().toString());
        assertEquals("2024-05-20 10:00", view(0, R.id.tv_item_pocket_date).getText().toString());
        assertEquals("+20", view(0, R.id.tv_item_pocket_amount).getText().toString());
        assertEquals(0xFFF9C72B, view(0, R.id.tv_item_pocket_amount).getCurrentTextColor());
        assertEquals("-5", view(1, R.id.tv_item_pocket_amount).getText().toString());
        assertEquals(0xFF5DBDFF, view(1, R.id.tv_item_pocket_amount).getCurrentTextColor());
        // The third entry omits inOutType, so neither sign applies and amount 3 renders as plain
        // "3"; its colour is not checked.
        assertEquals("3", view(2, R.id.tv_item_pocket_amount).getText().toString());
    }
}
