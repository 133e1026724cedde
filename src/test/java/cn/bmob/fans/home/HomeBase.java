/*
 * Base for the home-tab tests. Before each test it registers ContactsProvider for the contacts
 * authority, signs up a user and opens HomeAct, keeping the activity and its HomeFragment in
 * fields. Helpers then tap that fragment's views and idle the main looper after each action. Other
 * helpers read back Bmob rows, contacts and on-screen texts for subclasses to assert on.
 */
package cn.bmob.fans.home;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.HomeAct;
import cn.bmob.fans.fragment.HomeFragment;
import cn.bmob.fans.models.Fans;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import static org.junit.Assert.assertTrue;

/** Starts the home tab for a logged-in user, with a contacts provider; shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeBase {
    String app;
    Fans user;
    HomeAct act;
    /**
     * The HomeFragment found by the latest open(); view() and click() work through it.
     */
    Fragment home;

    @Before
    public void startHome() {
        // Registered before open() so that the activity created there already reaches this
        // provider for contacts.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        user = TestSupport.signUp("13900000000", "123456");
        app = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        open();
    }

    /** Starts the launcher and finds its home tab. */
    void open() {
        act = Robolectric.buildActivity(HomeAct.class).setup().get();
        TestSupport.idle();
        // If several HomeFragments are attached, the last one wins; if none is, home keeps its
        // earlier value.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f;
            }
        }
    }

    View view(int id) {
        return home.getView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        TestSupport.idle();
    }

    static void save(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Idling lets the save's callback run before the caller reads rows back.
        TestSupport.idle();
    }

    /** Rows of the listener's table: rows(new Found<Fan>() {}). */
    static <T> List<T> rows(Found<T> found) {
        // Without conditions the query returns every row of the table. The empty-braced anonymous
        // subclass is what keeps the listener's type argument readable at run time.
        new BmobQuery<T>().findObjects(found);
        TestSupport.idle();
        // Null when done never ran before idle() returned.
        return found.list;
    }

    abstract static class Found<T> extends FindListener<T> {
        List<T> list;

        @Override
        public void done(List<T> list, BmobException e) {
            // Stored even when e is set.
            this.list = list;
        }
    }

    /** "name phone" of every contact, by name. */
    static List<String> contacts() {
        List<String> out = new ArrayList<>();
        // Sorted by display name. A missing name or number prints as null, since string
        // concatenation writes null references that way.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(RawContacts.CONTENT_URI,
                new String[]{RawContacts.DISPLAY_NAME_PRIMARY, "data1"}, null, null, RawContacts.DISPLAY_NAME_PRIMARY);
        while (c.moveToNext()) {
            out.add(c.getString(0) + " " + c.getString(1));
        }
        c.close();
        return out;
    }

    /** Runs the main looper until done holds, while background threads work. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idle plus a 10 ms sleep, roughly 10 s, then one last idle before
        // the assertion decides.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        TestSupport.idle();
        assertTrue(done.getAsBoolean());
    }

    /** All texts shown under v. */
    static String texts(View v) {
        // A TextView ends its branch. ViewGroups are walked depth first in child order, and any
        // other view adds nothing.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
