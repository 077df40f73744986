package login;

import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RequestCallback;
import app.sync.IntegrationsLoader;

import com.ralvenex.collaboration_chat.R;
import com.ralvenex.uniteidentityprovider.ProviderHelper;

import credentials.CredentialsProvider;

/**
 * Base of the entry screen: shows the login layout (a RelativeLayout login_activity_container),
 * checks the login each time the screen comes to the front, and checks it again once the
 * integrations request started by checkLogin has finished.
 */
public abstract class BaseLoginActivity extends AppCompatActivity implements RequestCallback {

    /** Loads the integrations once the identity provider's data are saved. */
    protected IntegrationsLoader integrationsLoader;

    /** Opens the main screen when logged in; otherwise loads the login from the identity provider. */
    public abstract void checkLogin();

    public abstract void openMainScreen(boolean isLoginTriggered);

    /** Credentials that the requests made during the login carry. */
    public abstract CredentialsProvider getCredentialsProvider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    /** Runs after onActivityResult and onNewIntent, so checkLogin sees the login result they record. */
    @Override
    protected void onResume() {
        super.onResume();
        checkLogin();
    }

    /** True when the identity provider keeps an account on this device. */
    protected boolean hasAccount() {
        return AccountManager.get(this).getAccountsByType(ProviderHelper.ACCOUNT_TYPE).length > 0;
    }

    /** The integrations request has finished: the login saved before it now opens the main screen. */
    @Override
    public void onRefreshed() {
        checkLogin();
    }
}
