/*
 * Tests the daily sign button on the home tab. Each tap opens a dialog whose title tells the
 * outcome. The test then reads the user's Fans row, the Record rows and the local caches to check
 * the reward. The seeded rewards are 0.5 per sign and a 10-fan bonus.
 */
package cn.bmob.fans.home;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SignTest extends HomeBase {
    @Before
    public void rewards() {
        Dynamic dynamic = new Dynamic();
        dynamic.setPerSignMoney(0.5);
        dynamic.setFiveSignNum(10);
        TestSupport.seedDynamic(dynamic);
    }

    private String sign() {
        click(R.id.tv_sign);
        // Reads the latest dialog, the one this tap opened.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_title)).getText().toString();
    }

    private Fans userRow() {
        return rows(new Found<Fans>() {}).get(0);
    }

    @Test
    public void firstSignOfTheDayRewardsOnceThenSaysComeTomorrow() {
        // Only the local cache gets 3 fans and the server row keeps none. That is why the row's
        // remainFansNum stays null while DataUtils still reads 3, and the second tap must add no
        // further reward or record.
        SPUtils.put("_User", act, "remainFansNum", 3);
        assertEquals("今日签到成功", sign());
        assertEquals("今日已签，明天再来", sign());
        Fans row = userRow();
        assertEquals(0.5, row.getRemainFansMoney(), 0);
        assertEquals(0.5, row.getGrossIncomeMoney(), 0);
        assertEquals(1, (int) row.getSignNum());
        assertNull(row.getRemainFansNum());
        assertEquals("0.5", DataUtils.getRemainMoney(act));
        assertEquals(3, DataUtils.getRemainNum(act));
        List<Record> records = rows(new Found<Record>() {});
        assertEquals(1, records.size());
        assertEquals("签到奖励", records.get(0).getRecordName());
        assertEquals(0, (int) records.get(0).getRecordType());
        assertEquals(0.5, records.get(0).getRecordMoney(), 0);
        assertEquals(user.getObjectId(), records.get(0).getRecordUser().getObjectId());
    }

    @Test
    public void everyFifthSignAddsFans() {
        // The cache says four signs so far, the last one on an earlier day. This tap is therefore
        // the fifth and adds the bonus: 3 + 10 = 13 fans, with signNum 5.
        SPUtils.put("_User", act, "signNum", 4);
        SPUtils.put("_User", act, "remainFansNum", 3);
        SPUtils.put("_User", act, "signDate", "2020-01-01 08:00:00");
        assertEquals("今日签到成功", sign());
        assertEquals(13, (int) userRow().getRemainFansNum());
        assertEquals(5, (int) userRow().getSignNum());
        assertEquals(13, DataUtils.getRemainNum(act));
    }
}
