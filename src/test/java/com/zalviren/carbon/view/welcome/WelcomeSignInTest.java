/*
 * Robolectric tests that drive the welcome sign-in screens on a fresh HomeActivity built for each
 * test. Each test shows a dialog or adds a fragment, then idles the main looper so the fragment
 * commit and any queued work run. It then plays the outside page, either by asking the web view's
 * client whether it takes over a url or by calling the object registered as the "Android"
 * JavaScript interface. Results are read through RxJava TestObservers subscribed before the page
 * acts, and each test checks that the screen has removed itself afterwards.
 */
package com.zalviren.carbon.view.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SSOUser;
import com.zalviren.carbon.model.entity.WebexUser;
import com.zalviren.carbon.provider.manager.linkedinv2.LinkedInAuth2InteractorImpl;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.zalviren.carbon.view.welcome.linkedin.LinkedInLoginFragment;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.zalviren.carbon.view.welcome.sso.SingleSignOnFragment;
import com.zalviren.carbon.view.welcome.sso.SingleSignOnSubWebViewFragment;
import com.zalviren.carbon.view.welcome.sso.SingleSignOnWebViewFragment.SingleSignOnWebAppInterface;
import com.zalviren.carbon.view.welcome.webex.WebexAuthWebViewFragment;
import com.zalviren.carbon.view.welcome.webex.WebexAuthWebViewFragment.WebexAuthWebAppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.rxjava3.observers.TestObserver;

/**
 * The sign-in pages are outside services: each test plays the page by following a url through the
 * web view's client or by calling the JavaScript bridge the screen registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSignInTest {

    /**
     * Rebuilt in setUp before every test, so no fragment or result carries over between tests; the
     * helpers show and add everything through its support fragment manager.
     */
    private HomeActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the fragment manager is
        // able to commit the dialogs and fragments the tests add.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper. Fragment commits from show() and
        // addFragmentToContainer are asynchronous, so without this the view would not exist yet
        // and the assertions would see the earlier state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends DialogFragment> T show(T dialog) {
        // The tag is the same for every dialog, so a later show() does not depend on an earlier
        // dialog having been dismissed.
        dialog.show(activity.getSupportFragmentManager(), "signIn");
        idle();
        return dialog;
    }

    private <T extends Fragment> T open(T fragment) {
        // Adds the fragment to home_container through the activity's own method, then idles so its
        // view is created before requireView is called on it.
        activity.addFragmentToContainer(R.id.home_container, fragment, activity.getSupportFragmentManager());
        idle();
        return fragment;
    }

    private static WebView webView(Fragment host) {
        // requireView throws if the fragment has no view yet, which is why show and open idle
        // before returning.
        return host.requireView().findViewById(R.id.web_view);
    }

    private static boolean follow(WebView webView, String url) {
        // Calls the WebViewClient the screen installed, as the WebView would on navigation: true
        // means the screen handled the url itself, false lets the page load.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private String str(int id) {
        return activity.getString(id);
    }

    private static String callback(String... query) {
        Uri.Builder uri = Uri.parse(LinkedInAuth2InteractorImpl.CALLBACK_URL).buildUpon();
        // The query holds alternating names and values, so callback("state", "s", "code", "c0de")
        // gives CALLBACK_URL?state=s&code=c0de; an odd count throws on query[i + 1].
        for (int i = 0; i < query.length; i += 2) uri.appendQueryParameter(query[i], query[i + 1]);
        return uri.build().toString();
    }

    @Test
    public void linkedInRedirectWithTheStateAndACodeGivesTheCode() {
        LinkedInLoginFragment login = show(new LinkedInLoginFragment.Builder().build());
        // The authorization url the dialog loaded; its state parameter is the token that a valid
        // redirect must send back.
        Uri auth = Uri.parse(shadowOf(webView(login)).getLastLoadedUrl());
        assertEquals(str(R.string.linkedin_client_id), auth.getQueryParameter("client_id"));
        assertEquals(LinkedInAuth2InteractorImpl.CALLBACK_URL, auth.getQueryParameter("redirect_uri"));
        // Subscribed before the redirect, so the observer records whatever the dialog emits.
        TestObserver<String> code = login.getLoginResult().test();

        // A url that is not the callback returns false, so the web view keeps loading the consent
        // pages.
        assertFalse("other pages load", follow(webView(login), str(R.string.linkedin_auth_url) + "/consent"));
        // The callback carrying this dialog's own state and a code is consumed (true); the idle
        // then lets the code arrive and the dialog dismiss.
        assertTrue(follow(webView(login), callback("state", auth.getQueryParameter("state"), "code", "c0de")));
        idle();
        code.assertValue("c0de");
        assertFalse("the dialog closed", login.isAdded());
    }

    @Test
    public void linkedInBadRedirectsAndACancelEndWithTheirErrors() {
        // The state of a first dialog; the second row sends it to a new dialog and expects a
        // mismatch, which shows that each sign-in makes its own state.
        String earlier = Uri.parse(shadowOf(webView(show(new LinkedInLoginFragment.Builder().build())))
                .getLastLoadedUrl()).getQueryParameter("state");
        // state (null: the one this sign-in sent), query, message
        String[][] redirects = {
                {"forged", "code", "State token doesn't match stateToken: forged"},
                {earlier, "code", "State token doesn't match stateToken: " + earlier},
                {null, "error", "Error Happens: c0de"},
                {null, "none", "The user doesn't allow authorization."},
                {null, null, "User has cancelled"}};
        // Each row gets a new dialog and observer. For example, {null, "error", ...} sends this
        // dialog's state with error=c0de and expects "Error Happens: c0de", while "none" sends
        // neither a code nor an error.
        for (String[] redirect : redirects) {
            LinkedInLoginFragment login = show(new LinkedInLoginFragment.Builder().build());
            TestObserver<String> code = login.getLoginResult().test();
            if (redirect[1] != null) {
                String state = redirect[0] != null ? redirect[0]
                        : Uri.parse(shadowOf(webView(login)).getLastLoadedUrl()).getQueryParameter("state");
                assertTrue(follow(webView(login), callback("state", state, redirect[1], "c0de")));
            } else {
                // A null query row presses back on the dialog instead of redirecting, which is the
                // user's cancel.
                login.requireDialog().onBackPressed();
            }
            idle();
            code.assertError(e -> e.getMessage().equals(redirect[2]));
            assertFalse(redirect[2], login.isAdded());
        }
    }

    @Test
    public void ssoPageTokenGivesTheUser() {
        SingleSignOnFragment sso = show(new SingleSignOnFragment.Builder().build());
        WebView web = webView(sso);
        // The page url is built from the string resources in this fixed order, with signInMethod
        // always popup.
        assertEquals(str(R.string.sso_sign_in_url) + "?apiKey=" + str(R.string.sso_api_key)
                        + "&providerId=" + str(R.string.sso_provider_id) + "&authDomain=" + str(R.string.sso_auth_domain)
                        + "&signInMethod=popup&buttonText=" + str(R.string.sso_button_text),
                shadowOf(web).getLastLoadedUrl());
        TestObserver<SSOUser> user = sso.getSsoUser().test();

        // Pages under the sign-in url are left to the web view (false).
        assertFalse("pages under the sign-in url load", follow(web, str(R.string.sso_sign_in_url) + "/next"));
        ((SingleSignOnWebAppInterface) shadowOf(web).getJavascriptInterface("Android"))
                .onTokenReceived("{\"email\":\"ada@example.com\",\"token\":\"t0k\"}");
        idle();
        // The email and token fields of the JSON the page sends become the SSOUser's getters.
        assertEquals("ada@example.com", user.values().get(0).getEmail());
        assertEquals("t0k", user.values().get(0).getToken());
        assertFalse("the dialog closed", sso.isAdded());
    }

    @Test
    public void ssoPageErrorAndACancelInTheSubWebViewEndWithErrors() {
        SingleSignOnFragment sso = show(new SingleSignOnFragment.Builder().build());
        TestObserver<SSOUser> user = sso.getSsoUser().test();
        ((SingleSignOnWebAppInterface) shadowOf(webView(sso)).getJavascriptInterface("Android")).onError("no account");
        idle();
        // The page's error message reaches the observer unchanged, wrapped in an
        // OnPurposeException.
        user.assertError(e -> e instanceof OnPurposeException && e.getMessage().equals("no account"));
        assertFalse(sso.isAdded());

        sso = show(new SingleSignOnFragment.Builder().build());
        user = sso.getSsoUser().test();
        // A url outside the sign-in url is taken over (true) and opened in a
        // SingleSignOnSubWebViewFragment placed in h2 among the dialog's child fragments.
        assertTrue(follow(webView(sso), "https://idp.example.org/login"));
        idle();
        assertTrue(sso.getChildFragmentManager().findFragmentById(R.id.h2) instanceof SingleSignOnSubWebViewFragment);
        assertEquals("https://idp.example.org/login", shadowOf(webView(sso)).getLastLoadedUrl());
        // Back while the sub web view is showing cancels the whole sign-in, not just the sub page.
        sso.requireDialog().onBackPressed();
        idle();
        user.assertError(e -> e.getMessage().equals("User has cancelled"));
        assertFalse(sso.isAdded());
    }

    @Test
    public void webexFetchUserLoadsTheAuthUrlAndTheTokenGivesTheUser() {
        // An array, because the anonymous setter can only capture an effectively final local.
        boolean[] finished = {false};
        WebexAuthWebViewFragment webex = open(new WebexAuthWebViewFragment.Builder()
                .setAsyncSetter(new OnAsyncSetter<Void>() {
                    @Override
                    public void onFinished() {
                        finished[0] = true;
                    }
                }).build());
        // The plus sign and the at sign in the email appear as %2B and %40 in the expected url, so
        // a plus is not read as a space.
        TestObserver<WebexUser> user = webex.fetchUser("ada+1@example.com").test();
        WebView web = webView(webex);
        assertEquals(str(R.string.webex_auth_url) + "?clientId=" + str(R.string.webex_client_id)
                        + "&appId=" + activity.getPackageName() + "&providerType=webex&platform=android&email=ada%2B1%40example.com",
                shadowOf(web).getLastLoadedUrl());

        ((WebexAuthWebAppInterface) shadowOf(web).getJavascriptInterface("Android"))
                .onTokenReceived("{\"displayName\":\"Ada\",\"token\":\"w3b\"}");
        idle();
        assertEquals("Ada", user.values().get(0).getDisplayName());
        // The setter's onFinished has run once the token was received.
        assertTrue(finished[0]);
        assertFalse("the web view closed", webex.isAdded());
    }

    @Test
    public void welcomeFormsOpenWithEveryBoundField() {
        // assertNotNull on each getter checks that the opened fragment has found every view it
        // exposes.
        UserInfoFragment info = open(new UserInfoFragment.Builder().build());
        for (Object view : new Object[]{info.getMultiStateFrameLayoutUserInfo(), info.getTextInputLocation(),
                info.getTextInputFirstName(), info.getTextInputLastName(), info.getTextInputTitle(),
                info.getTextInputCompany(), info.getTextInputBio(), info.getImageAvatar(), info.getCheckboxTerms(),
                info.getTextSpannableTerms(), info.getBtnNext()}) {
            assertNotNull(view);
        }
        // Added into the same container after the info fragment; only the password fragment's
        // views are checked from here on.
        PasswordFragment password = open(new PasswordFragment.Builder().build());
        for (Object view : new Object[]{password.getTextAppName(), password.getImageAppLogo(),
                password.getTextDescription(), password.getTextInputLayoutPassword(),
                password.getTextInputLayoutRepeatPassword(), password.getTextInputRepeatPassword(),
                password.getTextInputPassword(), password.getTextInputEmail(), password.getTextForgotPassword(),
                password.getBtnNext()}) {
            assertNotNull(view);
        }
    }
}
