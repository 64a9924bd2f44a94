/*
 * Robolectric tests that drive ChatActivity through its lifecycle with an ActivityController. They
 * idle the main looper so posted work runs, and they find dialogs through ShadowDialog. Messages
 * go through the process-wide FirebaseDatabase and FirebaseAuth instances, which hold children in
 * memory and notify listening queries on every push. Shared preferences carry the stored user name
 * and the AD_PREFERENCE send counter between the activity and the assertions. List sizes are read
 * relative to the count at start, so a test holds whatever the shared store already contains.
 */
package sparkle.celebrityapps.hrithikroshan.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sparkle.celeb.hrithikroshan.R;
import sparkle.celebrityapps.hrithikroshan.models.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Kept in a field so a test can later pause, stop or destroy the same activity that start()
     * built.
     */
    private ActivityController<ChatActivity> controller;

    private ChatActivity start() {
        // setup() runs create, start and resume. idle() then runs anything those steps posted to
        // the main looper.
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts whatever dialog was shown last. Call it before any other dialog opens, or the cast
     * fails.
     */
    private static AlertDialog nameDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Scans every shown dialog rather than only the latest, because the name dialog and the
     * progress dialog can both have been shown. Returns null when no progress dialog appeared.
     */
    private static ProgressDialog progress() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Storing a name before start() lets the activity skip the name dialog, as the sign-in test
     * checks on its second launch.
     */
    private static void storeName(String name) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userName", name).commit();
    }

    /**
     * The default of 1 matches the value the counter resets to, so a counter that was never
     * written also reads as 1.
     */
    private static int adCounter() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("AD_PREFERENCE", 1);
    }

    private static ListAdapter messages(ChatActivity activity) {
        return ((ListView) activity.findViewById(R.id.list_chat)).getAdapter();
    }

    /**
     * Setting the text and then clicking the button goes through the same listener a user's tap
     * would.
     */
    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_chat_input)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void opensWithToolbarAsActionBarAndBackground() {
        ChatActivity activity = start();
        ActionBar actionBar = activity.getSupportActionBar();
        assertNotNull(actionBar);
        // The display options form a bit set, so only the home-as-up bit is tested.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Drawables can't be compared with equals, so the background is identified by the resource
        // id it was created from.
        assertEquals(R.drawable.background_img,
                shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.list_chat).isShown());
        assertTrue(activity.findViewById(R.id.et_chat_input).isShown());
        assertTrue(activity.findViewById(R.id.btn_send).isShown());
    }

    @Test
    public void nameDialogRefusesAnEmptyNameAndCancelCloses() {
        ChatActivity activity = start();
        AlertDialog dialog = nameDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog can't be cancelled, back presses and outside touches can't dismiss
        // it; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());

        // A plain AlertDialog closes on any button click. This test requires the dialog to stay
        // open when the name is empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please provide your user name.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInStoresTheNameAndLoadsMessages() {
        ChatActivity activity = start();
        AlertDialog dialog = nameDialog();
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog must appear synchronously on the click, before the looper runs, and
        // the name dialog must already be gone.
        assertEquals("Logging in...", shadowOf(progress()).getMessage().toString());
        assertTrue(progress().isShowing());
        assertFalse(dialog.isShowing());

        // Sign-in completion is only checked after the looper idles. The user, the stored name and
        // the adapter are expected only once the posted work has run.
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Ann", activity.getPreference("userName", ""));
        assertNotNull(messages(activity));

        // Destroys the activity and launches it again with the dialog record cleared. The stored
        // name and existing user must then skip the name dialog and load messages directly.
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        assertNotNull(messages(start()));
        // instanceof is false for null too, so this passes whether no dialog or another kind of
        // dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void listShowsOwnMessagesRightAndOthersLeft() {
        // Signing in and pushing both messages before the activity starts means the query's first
        // read already holds them.
        FirebaseAuth.getInstance().signInAnonymously();
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().push().setValue(new ChatMessage("hi there", "Bob", "someone-else"));
        FirebaseDatabase.getInstance().getReference().push().setValue(new ChatMessage("hello Bob", "Ann", me));
        storeName("Ann");
        ChatActivity activity = start();
        // With a stored name and a signed-in user, loading must already be over when start()
        // returns.
        assertFalse(progress().isShowing());

        ListView list = (ListView) activity.findViewById(R.id.list_chat);
        int count = list.getAdapter().getCount();
        // Push keys only grow, so the newest message is last. Here, count-1 is Ann's reply and
        // count-2 is Bob's message.
        View own = list.getAdapter().getView(count - 1, null, list);
        View other = list.getAdapter().getView(count - 2, null, list);
        assertEquals("Ann", ((TextView) own.findViewById(R.id.message_user)).getText().toString());
        assertEquals("hello Bob", ((TextView) own.findViewById(R.id.message_text)).getText().toString());
        // Requires a two-digit day, a three-letter month and a 12-hour time with AM or PM.
        assertTrue(((TextView) own.findViewById(R.id.message_time)).getText().toString()
                .matches("\\d\\d \\w{3} \\d\\d:\\d\\d (AM|PM)"));
        assertBubble(own, R.drawable.right_chat_bubble, RelativeLayout.ALIGN_PARENT_RIGHT);
        assertEquals("hi there", ((TextView) other.findViewById(R.id.message_text)).getText().toString());
        assertBubble(other, R.drawable.left_chat_bubble, RelativeLayout.ALIGN_PARENT_LEFT);

        // Once stopped, the adapter stops listening, so a push made while stopped leaves its count
        // unchanged. Restarting reads the query again and picks up the missed message.
        controller.pause().stop();
        ListAdapter stopped = list.getAdapter();
        FirebaseDatabase.getInstance().getReference().push().setValue(new ChatMessage("while away", "Bob", "someone-else"));
        assertEquals(count, stopped.getCount());
        controller.start();
        assertEquals(count + 1, list.getAdapter().getCount());
    }

    @Test
    public void loadingClosesBeforeAnyRowIsBound() {
        storeName("Ann");
        // Without resume, the list is never laid out, so no row is bound. The dialog must still be
        // closed, so closing it can't depend on a row being populated.
        Robolectric.buildActivity(ChatActivity.class).create().start();
        assertFalse(progress().isShowing());
    }

    private static void assertBubble(View row, int bubble, int side) {
        View parent = row.findViewById(R.id.rl_parent);
        assertEquals(bubble, shadowOf(parent.getBackground()).getCreatedFromResId());
        // getRules() is indexed by rule verb. Any nonzero entry means that alignment rule is set.
        assertTrue(((RelativeLayout.LayoutParams) parent.getLayoutParams()).getRules()[side] != 0);
    }

    @Test
    public void sendPushesTrimmedTextAndClearsTheField() {
        FirebaseAuth.getInstance().signInAnonymously();
        storeName("Ann");
        ChatActivity activity = start();
        ListAdapter list = messages(activity);
        int count = list.getCount();

        // Whitespace-only input must send nothing and leave the ad counter at 1, so blank sends
        // don't count toward an interstitial.
        send(activity, "   ");
        assertEquals(count, list.getCount());
        assertEquals(1, adCounter());

        send(activity, "  hello  ");
        assertEquals(count + 1, list.getCount());
        // The new message sorts after every earlier key, so it sits at the old count's index.
        ChatMessage sent = (ChatMessage) list.getItem(count);
        assertEquals("hello", sent.getMessageText());
        assertEquals("Ann", sent.getMessageUser());
        // The message carries the stored name as its user and the signed-in uid as its id.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), sent.getUserId());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_input)).getText().toString());
    }

    @Test
    public void everyFifthSendShowsAnInterstitial() {
        FirebaseAuth.getInstance().signInAnonymously();
        storeName("Ann");
        ChatActivity activity = start();
        // The counter starts at 1 and each send raises it by one, so four sends bring it to 5
        // without showing an ad.
        for (int expected : new int[] {2, 3, 4, 5}) {
            send(activity, "hi");
            idle();
            assertEquals(expected, adCounter());
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        // The fifth send resets the counter to 1 at once. The ad is logged only after the looper
        // idles, once the posted load callback has run.
        send(activity, "hi");
        assertEquals(1, adCounter());
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // The logged text is "show" followed by the ad unit id, so this also checks that the
        // chat_interstitial unit was used.
        assertEquals("show chat_interstitial", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
