/*
 * Chat screen that shows up to the last 100 messages under the database root and pushes new ones
 * there. onCreate wires the views, converts padding sizes to pixels, and prepares the progress
 * dialog and the interstitial ad. On each start, the saved user name is read. If it is empty, a
 * dialog asks for one, and anonymous sign-in then saves the name and loads the messages. Otherwise
 * the messages load directly. The list adapter stops listening in onStop, and loadMessages builds
 * a new adapter each time it runs. Each send updates a counter in an int preference, and the
 * interstitial is shown on every fifth send. Rows are placed on the right or the left by comparing
 * the sender id with the signed-in user's uid.
 */
package sparkle.celebrityapps.hrithikroshan.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseListAdapter;
import com.firebase.ui.database.FirebaseListOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import sparkle.celeb.hrithikroshan.R;
import sparkle.celebrityapps.hrithikroshan.models.ChatMessage;
import sparkle.celebrityapps.hrithikroshan.utils.AppUtils;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This and the next two fields hold pixel sizes computed once in onCreate; populateView uses
     * them to pad the chat bubbles toward one side.
     */
    int sideMargin;
    int largePadding;
    int smallPadding;
    int adState;
    /**
     * Holds the send count read from the "AD_PREFERENCE" int preference on each send.
     */
    int adCounter;
    private ImageButton sendButton;
    private EditText inputField;
    private ListView messageList;
    private FirebaseListAdapter<ChatMessage> messageAdapter;
    /**
     * Filled from the saved preference in onStart or from the name dialog, and written into every
     * message sent.
     */
    private String userName;
    private FirebaseAuth auth;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.chat_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        auth = FirebaseAuth.getInstance();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getWindow().setBackgroundDrawableResource(R.drawable.background_img);

        sideMargin = AppUtils.dpToPx(this, 8);
        largePadding = AppUtils.dpToPx(this, 36);
        smallPadding = AppUtils.dpToPx(this, 14);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the login or loading indicator by tapping
        // outside it or pressing back.
        progressDialog.setCancelable(false);

        interstitialAd = new InterstitialAd(this);
        // The ad is only requested when a send reaches the fifth count, not here.
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id_inter));
        adState = 1;

        inputField = (EditText) findViewById(R.id.et_chat_input);
        sendButton = (ImageButton) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        messageList = (ListView) findViewById(R.id.list_chat);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Trimming means input made only of whitespace is never sent, and the field is not
                // cleared for it.
                String chat = inputField.getText().toString().trim();
                if (!chat.isEmpty() && !chat.equals("")) {
                    // The message is written only for a signed-in user; the ad counter still
                    // advances and the field is still cleared either way.
                    if (auth != null && auth.getCurrentUser() != null) {
                        String userID = auth.getCurrentUser().getUid();
                        // push() adds a child with a generated, time-ordered key directly under
                        // the root, which is the same location the list query reads, so the new
                        // message appears in the list.
                        FirebaseDatabase.getInstance()
                                .getReference()
                                .push()
                                .setValue(new ChatMessage(chat, userName, userID));
                    }

                    // Defaults to 1 when nothing is stored yet.
                    adCounter = AppUtils.getIntPreference(this, "AD_PREFERENCE", 1);
                    AppUtils.getIntPreference(this, "AD_PREFERENCE", adCounter);

                    // Worked example: sends that read 1 through 4 store 2 through 5; the send that
                    // reads 5 stores 1 and requests an ad, so one ad is shown for every five
                    // sends.
                    if (adCounter % 5 == 0) {
                        AppUtils.setIntPreference(this, "AD_PREFERENCE", 1);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        // The listener shows the interstitial as soon as it finishes loading.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.show();
                                super.onAdLoaded();
                            }
                        });
                    } else {
                        AppUtils.setIntPreference(this, "AD_PREFERENCE", (adCounter + 1));
                    }

                    inputField.setText("");
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An empty default means a first launch, with no stored name, goes to the name dialog.
        userName = getPreference("userName", "");
        if (userName.isEmpty() && userName.equals("")) {
            showNameDialog();
        } else if (auth != null) {
            loadMessages();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (messageAdapter != null) {
            // Detaches the adapter from the database while the screen is not visible; the next
            // onStart may build a fresh adapter through loadMessages.
            messageAdapter.stopListening();
        }
    }

    private void showNameDialog() {
        // get user name
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogStyle);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // No parent is passed because the dialog supplies its own container once the view is set
        // on the builder.
        View dialogView = inflater.inflate(R.layout.chat_user_name_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final EditText nameInput = (EditText) dialogView.findViewById(R.id.et_user_name);

        builder.setTitle("Enter Your Name");
        // The real handler is attached in onShow, because a listener given here would let
        // AlertDialog close itself even when the name is empty.
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel closes the whole screen, since the chat cannot continue without a name.
                finish();
            }
        });

        final AlertDialog dialog = builder.create();
        // getButton only returns the button after the dialog has been shown, which is why the
        // positive handler is installed inside onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface di) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is kept untrimmed, and it is assigned to the field even when
                        // empty; in that case the dialog stays open and a toast is shown.
                        userName = nameInput.getText().toString();
                        if (!userName.isEmpty() && !userName.equals("")) {
                            signIn();
                            di.dismiss();
                        } else {
                            Toast.makeText(ChatActivity.this, "Please provide your user name.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // Display the dialog
        dialog.show();
    }

    private void signIn() {
        progressDialog.setMessage("Logging in...");
        showProgress();

        // Registering the listener with the activity ties the callback to the activity's
        // lifecycle.
        auth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(Task<Object> task) {
                        // The name is saved only after sign-in succeeds, so a later onStart skips
                        // the dialog and loads messages directly.
                        if (task.isSuccessful()) {
                            // sign in success
                            savePreference("userName", userName);
                            loadMessages();
                        } else {
                            Toast.makeText(ChatActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            // A failed sign-in ends the screen instead of retrying.
                            finish();
                        }
                        hideProgress();
                    }
                });
    }

    private void loadMessages() {
        progressDialog.setMessage("Loading Fan's Messages...");
        showProgress();

        // Reads the last 100 children of the root, converts each to ChatMessage and inflates each
        // row from item_chat.
        FirebaseListOptions<ChatMessage> options =
                new FirebaseListOptions.Builder<ChatMessage>()
                        .setLayout(R.layout.item_chat)
                        .setQuery(FirebaseDatabase.getInstance().getReference().limitToLast(100), ChatMessage.class)
                        .build();

        // hideProgress runs on every row bind and once the messages have loaded, so the loading
        // dialog closes even when no row is bound.
        messageAdapter = new FirebaseListAdapter<ChatMessage>(options) {

            @Override
            public void onDataChanged() {
                hideProgress();
            }

            @Override
            protected void populateView(View v, ChatMessage model, int position) {
                hideProgress();

                TextView messageText = (TextView) v.findViewById(R.id.message_text);
                TextView messageUser = (TextView) v.findViewById(R.id.message_user);
                RelativeLayout parent = (RelativeLayout) v.findViewById(R.id.rl_parent);
                RelativeLayout main = (RelativeLayout) v.findViewById(R.id.rl_main);
                LinearLayout title = (LinearLayout) v.findViewById(R.id.ll_bubble_title);
                TextView messageTime = (TextView) v.findViewById(R.id.message_time);

                if (auth != null && auth.getCurrentUser() != null) {
                    boolean isRight;
                    String currentUser = auth.getCurrentUser().getUid();
                    String sender = model.getUserId();

                    // A message whose sender id is missing or belongs to someone else goes on the
                    // left.
                    if (currentUser.equals(sender)) {
                        isRight = true;
                    } else {
                        isRight = false;
                    }

                    if (isRight) {
                        // The layout params are rebuilt on every bind because list rows are
                        // recycled, so a row used earlier for the other side must not keep its old
                        // rules.
                        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        main.setLayoutParams(mainParams);
                        // For the user's own messages, the large left padding and small right
                        // margin push the bubble toward the right edge.
                        main.setPadding(largePadding, 0, sideMargin, 0);

                        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        parentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        parent.setLayoutParams(parentParams);
                        parent.setPadding(smallPadding, 0, sideMargin, smallPadding);

                        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        title.setLayoutParams(titleParams);

                        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // In both branches the message text sits below the title bar.
                        textParams.addRule(RelativeLayout.BELOW, R.id.ll_bubble_title);

                        messageText.setLayoutParams(textParams);
                        parent.setBackground(getResources().getDrawable(R.drawable.right_chat_bubble));
                    } else {
                        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mainParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        main.setLayoutParams(mainParams);
                        // For other senders, the padding is mirrored: a small left margin and a
                        // large right padding keep the bubble on the left.
                        main.setPadding(sideMargin, 0, largePadding, 0);

                        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        parentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        parent.setLayoutParams(parentParams);
                        parent.setPadding(sideMargin, 0, smallPadding, smallPadding);

                        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        title.setLayoutParams(titleParams);

                        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        textParams.addRule(RelativeLayout.BELOW, R.id.ll_bubble_title);

                        messageText.setLayoutParams(textParams);
                        parent.setBackground(getResources().getDrawable(R.drawable.left_chat_bubble));
                    }
                }

                messageText.setText(model.getMessageText());
                messageUser.setText(model.getMessageUser());
                // The pattern gives a two-digit day, an abbreviated month name and a 12-hour time
                // with an AM/PM marker.
                messageTime.setText(DateFormat.format("dd MMM hh:mm aa", model.getMessageTime()));
            }
        };

        // The adapter is attached to the list before it starts listening, so the first data it
        // receives fills the visible list.
        messageList.setAdapter(messageAdapter);
        messageAdapter.startListening();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }


    //save preference
    public void savePreference(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    //load preference
    public String getPreference(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns the given default when the key has never been saved.
        return preferences.getString(key, value);
    }

}
