// Stand-in for Google Sign-In: SignInHubActivity, the screen where the user picks a Google account (Google Play
// services' account chooser). Here the user types the account's e-mail and name: confirm answers RESULT_OK with a
// GoogleSignInAccount whose ID token (an unsigned JWT) carries them (sub, a hash of the e-mail; email; email_verified;
// name; picture, an address on this machine that serves none); cancel or back answers RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotix.tuzibook.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

public class SignInHubActivity extends Activity {
    private LinearLayout layout;
    private EditText email;
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        add(new TextView(this), View.NO_ID, "Stand-in for Google sign-in (Google Play services): the ID token is made"
                + " from the e-mail and name typed here.");
        email = add(new EditText(this), R.id.sign_in_email, "E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        name = add(new EditText(this), R.id.sign_in_name, "Name");
        add(new Button(this), R.id.sign_in_confirm, "Sign in").setOnClickListener(v -> confirm());
        add(new Button(this), R.id.sign_in_cancel, "Cancel").setOnClickListener(v -> finish());
        setContentView(layout);
    }

    private <T extends TextView> T add(T view, int id, String text) {
        view.setId(id);
        if (view instanceof EditText) view.setHint(text); else view.setText(text);
        layout.addView(view);
        return view;
    }

    private void confirm() {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            Toast.makeText(this, "Enter the account's e-mail", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(mail.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            // sub is the first 8 bytes of the lowercased e-mail's SHA-256 as an unsigned decimal,
            // so one address in any letter case always gets one sub; Google's sub is a fixed
            // account id, unrelated to the e-mail, and its tokens also carry iss, aud, iat and
            // exp, which are missing here.
            String sub = new BigInteger(1, Arrays.copyOf(hash, 8)).toString();
            JSONObject claims = new JSONObject().put("sub", sub).put("email", mail).put("email_verified", true)
                    .put("name", name.getText().toString().trim()).put("picture", "http://127.0.0.1:9/" + sub + ".png");
            // This token has alg none and an empty signature; Google's ID tokens are RS256-signed
            // and checked against Google's public keys.
            String token = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
            setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(token)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        finish();
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
