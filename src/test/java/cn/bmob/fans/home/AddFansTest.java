/*
 * Tests the home page's add, choose and delete actions against Fan rows and the device contacts,
 * with READ_CONTACTS granted before each test. The fan helper saves a Fan with a phone, gender,
 * addable flag, stop flag and the ids already recorded in its added list. allAdded confirms the
 * current user's objectId now appears in each listed phone's list. named builds the expected
 * contact entries as the app name, 第N个粉丝, a space and the phone.
 */
package cn.bmob.fans.home;

import android.Manifest;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.ChooseAct;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.utils.ContactUtils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddFansTest extends HomeBase {
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    private Fan fan(String phone, Integer gender, Boolean canAdd, Boolean stop, String... addedBy) {
        Fan fan = new Fan();
        fan.setMobilePhoneNumber(phone);
        fan.setGender(gender);
        fan.setCanBeAddFan(canAdd);
        fan.setStop(stop);
        // With no ids given, the list is saved as null rather than empty.
        fan.setAddedPhoneNumbers(addedBy.length == 0 ? null : Arrays.asList(addedBy));
        save(fan);
        return fan;
    }

    private boolean allAdded(String... phones) {
        for (Fan fan : rows(new Found<Fan>() {})) {
            List<String> added = fan.getAddedPhoneNumbers();
            // A listed phone fails when its row's list is missing or lacks the current user's
            // objectId; rows for phones not listed are ignored.
            if (asList(phones).contains(fan.getMobilePhoneNumber()) && (added == null || !added.contains(user.getObjectId()))) {
                return false;
            }
        }
        return true;
    }

    private List<String> named(String... numbersAndPhones) {
        // Arguments are read in pairs of number then phone; an odd trailing argument is dropped.
        String[] out = new String[numbersAndPhones.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = app + "第" + numbersAndPhones[2 * i] + "个粉丝 " + numbersAndPhones[2 * i + 1];
        }
        return asList(out);
    }

    @Test
    public void addWritesEachNewFanOnceNumberedOnThenTakesLocalBatches() throws Exception {
        // An existing contact already numbered 1 makes the new fans start at 2.
        ContactUtils.createContact(act, app + "第1个粉丝", "100");
        fan("13900000001", null, true, null);
        fan("13900000002", null, true, null);
        int toasts = ShadowToast.shownToastCount();
        click(R.id.home_add);
        await(() -> contacts().size() == 4 && allAdded("13900000000", "13900000001", "13900000002"));
        // The whole run shows exactly one toast, the one announcing the add has finished.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("添加粉丝结束", ShadowToast.getTextOfLatestToast());
        // The expected numbering is 2, 3, 4 for 13900000002, 13900000001 and 13900000000, after
        // the existing contact 1.
        assertEquals(named("1", "100", "2", "13900000002", "3", "13900000001", "4", "13900000000"), contacts());

        click(R.id.home_add);
        // A click immediately after leaves the contact count at 4; the next click writes
        // 13900000002 and 13900000001 again as numbers 5 and 6.
        assertEquals(4, contacts().size());
        click(R.id.home_add);
        await(() -> contacts().size() == 6);
        assertEquals(named("5", "13900000002", "6", "13900000001"), contacts().subList(4, 6));
    }

    @Test
    public void chooseNeedsACriterionThenAddsOnlyMatchingFans() throws Exception {
        // Only 13900000011 should qualify: 12 is stopped, 13 has gender 1, 14 is not addable and
        // 15 already lists this user.
        fan("13900000011", 2, true, null);
        fan("13900000012", 2, true, true);
        fan("13900000013", 1, true, null);
        fan("13900000014", 2, false, null);
        fan("13900000015", 2, true, null, user.getObjectId());
        click(R.id.tv_choose);
        Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
        // ChooseAct is built from the same intent the home page started for a result, and its
        // result is delivered back by hand below.
        ChooseAct choose = Robolectric.buildActivity(ChooseAct.class, request).setup().get();
        choose.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle();
        // Confirming with no criterion shows a dialog and leaves ChooseAct open.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择条件！"));

        choose.findViewById(R.id.di_gender).performClick();
        TestSupport.idle();
        // Item 1 of the gender list is the choice that leaves only the gender-2 fan to be added.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        choose.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle();
        assertTrue(choose.isFinishing());
        shadowOf(act).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        await(() -> "添加粉丝结束".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(allAdded("13900000011"));
        assertEquals(named("1", "13900000011"), contacts());
    }

    @Test
    public void deleteRemovesOnlyTheAddedFans() throws Exception {
        // Only the contacts named with the app prefix are removed; the one named otherwise
        // remains.
        ContactUtils.createContact(act, app + "第1个粉丝", "100");
        ContactUtils.createContact(act, "张三", "101");
        ContactUtils.createContact(act, app + "第2个粉丝", "102");
        click(R.id.home_delete);
        await(() -> "清除记录完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asList("张三 101"), contacts());
    }
}
