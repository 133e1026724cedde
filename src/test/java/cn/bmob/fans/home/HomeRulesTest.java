package cn.bmob.fans.home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import cn.bmob.fans.models.Fan;
import cn.bmob.fans.utils.DbHelper;

import static cn.bmob.fans.utils.TimeUtils.DEFAULT_SDF;
import static cn.bmob.fans.utils.TimeUtils.date2String;
import static cn.bmob.fans.utils.TimeUtils.isSameDate;
import static cn.bmob.fans.utils.TimeUtils.string2Date;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    @Test
    public void signDatesReadOnlyWhenValidAndCompareByDay() {
        assertNull(string2Date("", DEFAULT_SDF));
        assertNull(string2Date("昨天", DEFAULT_SDF));
        Date morning = string2Date("2024-03-01 00:00:01", DEFAULT_SDF);
        assertEquals("2024-03-01 00:00:01", date2String(morning, DEFAULT_SDF));
        assertTrue(isSameDate(morning, string2Date("2024-03-01 23:59:59", DEFAULT_SDF)));
        assertFalse(isSameDate(morning, string2Date("2024-02-29 23:59:59", DEFAULT_SDF)));
        assertFalse(isSameDate(morning, string2Date("2024-04-01 00:00:01", DEFAULT_SDF)));
        assertFalse(isSameDate(morning, string2Date("2023-03-02 00:00:01", DEFAULT_SDF)));
        assertFalse(isSameDate(morning, null));
    }

    private static void insert(DbHelper db, long phone) {
        Fan fan = new Fan();
        fan.setMobilePhoneNumber(String.valueOf(phone));
        db.insertFan(fan);
    }

    @Test
    public void localBatchesOfFiftyAreHandedOutOnceAndRefillsNumberOn() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication(), "Fans", null, 1);
        assertFalse(db.isExistPhoneNumbers(db.getReadableDatabase()));
        for (long i = 0; i < 120; i++) {
            insert(db, 13000000000L + i);
        }
        assertTrue(db.isExistPhoneNumbers(db.getReadableDatabase()));
        List<String> batch = db.getFans("0");
        assertEquals(50, batch.size());
        assertEquals(asList("13000000000", "13000000049"), asList(batch.get(0), batch.get(49)));
        assertTrue(db.getFans("0").isEmpty());
        assertEquals("13000000050", db.getFans("1").get(0));
        assertEquals(20, db.getFans("2").size());
        assertFalse(db.isExistPhoneNumbers(db.getReadableDatabase()));
        insert(db, 13100000000L);
        assertTrue(db.getFans("1").isEmpty());
        assertEquals(singletonList("13100000000"), db.getFans("2"));
    }
}
