/*
 * Abstract activity that signs the user in to Parse and builds the current chat User before
 * handing control to a subclass through onInit. login picks one of two paths. With no current user
 * id, it signs in anonymously or with a user name and password, and init then makes an RSA key
 * pair, saves or updates the profile, stores the private key locally, refreshes the FCM token and
 * calls onInit. With an existing id, it needs a stored private key, fetches the profile in two
 * attempts and calls onInit. It also supplies an image loader and a double-press back exit for
 * dashboard screens.
 */
package app.repository;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.model.UserProfile;
import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.util.Map;

public abstract class BaseChatActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Window in milliseconds in which a second back press leaves a dashboard screen.
     */
    private static final int TIME_INTERVAL = 2000; // double back press interval

    /**
     * Created in onCreate, so it is null before that callback has run.
     */
    public ImageLoader imageLoader;
    private User mCurrentUser;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mBackPressed;

    /**
     * Both keys come from one generated pair in init. The private key is only written to
     * preferences after the profile carrying the public key has been saved.
     */
    private String publicKey;
    private String privateKey;


    /**
     * Shows the retry error, signs out of Parse and closes the activity. It is used when keys
     * cannot be generated, when the profile save fails, and when a signed-in session has no stored
     * private key.
     */
    private void exit() {
        Toast.makeText(this, R.string.err_retry, Toast.LENGTH_LONG).show();
        logout();
        finish();
    }

    /**
     * Runs only after a fresh sign-in in login, with the user id that the sign-in returned.
     */
    private void init(String currentUid) {

        // Set current user
        ParseUser curUser = ParseUser.getCurrentUser();
        // A null Parse user counts as not a guest, so the name stays null.
        boolean guest = curUser != null && ParseAnonymousUtils.isLinked(curUser);
        mCurrentUser = new User(currentUid, guest ? getString(R.string.guest) : null, null, false);


        // Generation failures are only printed here; the empty-key check below turns them into an
        // exit.
        try {
            Map<String, String> keysMap = AppUtils.generateRsaKeyPair();
            publicKey = keysMap.get("publicKey");
            privateKey = keysMap.get("privateKey");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If either key is missing, the session ends before any profile is written, so no profile
        // is saved without a public key.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) {
            exit();
            return;
        }

        UserProfile user = new UserProfile(mCurrentUser);
        if (this.publicKey != null) {
            user.put("publicKey", this.publicKey);
        }
        // The callback is shared by the create path and the update path, so both end the same way.
        UserRepository repository = UserRepository.InstanceHolder.INSTANCE;
        RepositoryCallback callback = new RepositoryCallback() {
            @Override
            public void onSuccess(Object o) {
                // Runs once the profile save or update has succeeded. Storing the private key here
                // is what lets login's existing-session branch find it later. onInit is called
                // right after the token request starts and does not wait for its result.
                getApplicationContext().getSharedPreferences("chatkit.prefs", Context.MODE_PRIVATE).edit().putString("privateKey", privateKey).apply();

                // Update FCM token
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                // A failed token request is only logged. The session continues and
                                // no retry is made.
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed", task.getException());
                                    return;
                                }

                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                // Save Instance ID token
                                UserRepository.InstanceHolder.INSTANCE.updateFcmToken(currentUid, token, null);
                            }
                        });

                // Initialized
                onInit(mCurrentUser);
            }

            @Override
            public void onError(Exception e) {
                // Any failure to save or look up the profile ends the session through exit.
                exit();
            }
        };
        // Add a new user or update the existing one
        if (TextUtils.isEmpty(user.getObjectId())) {
            // A profile with no object id is created with the current user as owner and public
            // read access.
            user.setACL(repository.createPublicAcl());
            user.saveInBackground(new UserSaveCallback(repository, user, callback));
        } else {
            // Otherwise the stored profile is looked up by uid, and UserGetCallback copies the new
            // fields onto it before saving.
            ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
            query.whereEqualTo("uid", user.getUid());
            query.getFirstInBackground(new UserGetCallback(repository, user, callback));
        }
    }

    /**
     * The first fetchKey2 call passes true. On a null result or an error, ChatKeyFetchCallback
     * retries with false. The callback only ever receives a non-null key.
     */
    public void fetchChatKey(String chatId, String userId, ValueCallback callback) {
        ChatRepository.ChatRepositoryHolder.instance.fetchKey2(true, chatId, userId, new ChatKeyFetchCallback(this, chatId, userId, callback));
    }

    /**
     * Same two-attempt pattern as fetchChatKey. Here the callback receives null when both attempts
     * come back empty or fail.
     */
    public void fetchUser(String userId, ValueCallback callback) {
        UserRepository.InstanceHolder.INSTANCE.fetchUser(true, userId, new UserFetchCallback(this, userId, callback));
    }

    /**
     * Called once the current user is ready, either from init after a new sign-in or from login
     * when a session already exists.
     */
    public abstract void onInit(User currentUser);

    public User getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Returns false by default; subclasses may override it.
     */
    public boolean isResults() {
        return false;
    }

    /**
     * Subclasses that return true get the double-press exit in onBackPressed.
     */
    public boolean isDashboard() {
        return false;
    }

    /**
     * Only exactly two credentials count as user name and password. None, null, one or three
     * credentials all lead to an anonymous sign-in.
     */
    public void login(String... credentials) {
        // Make sure we have a user
        AuthRepository auth = AuthRepository.InstanceHolder.INSTANCE;
        String currentUid = auth.getCurrentUserId();

        // No current user id means the user must sign in first. The sign-in callback passes the
        // new id on to init.
        if (currentUid == null) {
            RepositoryCallback callback = new RepositoryCallback() {
                @Override
                public void onSuccess(Object o) {
                    init((String) o);
                }

                @Override
                public void onError(Exception e) {
                    // A sign-in failure closes the activity without calling logout.
                    Toast.makeText(BaseChatActivity.this, R.string.err_auth, Toast.LENGTH_SHORT).show();
                    finish();
                }
            };
            // If a user name and password are passed then log-in otherwise anonymously.
            if (credentials == null || credentials.length != 2) {
                ParseAnonymousUtils.logIn(new LoginCallback(auth, callback));
            } else {
                ParseUser.logInInBackground(credentials[0], credentials[1], new LoginResultCallback(auth, callback));
            }
        } else {
            // An existing session without a stored private key is signed out through exit instead
            // of continuing.
            String privateKey = getApplicationContext().getSharedPreferences("chatkit.prefs", Context.MODE_PRIVATE).getString("privateKey", null);
            if (privateKey == null) {
                exit();
                return;
            }
            fetchUser(currentUid, new ValueCallback() {
                @Override
                public void onResult(Object result) {
                    // Null means both fetch attempts came back empty or failed, because
                    // UserFetchFallback reports both cases as null.
                    if (result == null) {
                        Toast.makeText(BaseChatActivity.this, R.string.err_auth, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // The User built from the stored profile replaces any earlier value.
                    mCurrentUser = UserProfile.toUser((UserProfile) result);
                    onInit(mCurrentUser);
                }
            });
        }
    }

    public void logout() {
        ParseUser.logOut();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picasso loads only non-empty URLs. For a null or empty URL, the image view is left as it
        // was.
        imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url, Object payload) {
                if (!TextUtils.isEmpty(url)) {
                    ChatKit.picasso.load(url).into(imageView, null);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The double-press rule applies only when a dashboard screen is the task root. Every other
        // case uses the normal back behaviour.
        if (isDashboard() && isTaskRoot()) {
            // Example: the first press at 10000 ms fails the check against 0 + 2000, shows the
            // hint and records 10000. A press at 11500 passes (12000 > 11500) and exits. A press
            // at 12500 would fail, show the hint again and reset the time.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                super.onBackPressed();
                return;
            } else {
                Toast.makeText(getBaseContext(), R.string.press_exit, Toast.LENGTH_SHORT).show();
            }

            mBackPressed = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

}
