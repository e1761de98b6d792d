package com.evtazo.forum.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.evtazo.forum.R;

import modules.common.account.user.UserManager;

/**
 * Stand-in for the sign-in service, which is not rebuilt: one button signs a local user in and
 * closes the screen.
 */
public class LoginActivity extends AppCompatActivity {
    public static final String LOCAL_USER = "local";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText(R.string.login);
        login.setOnClickListener(view -> {
            UserManager.getInstance().login(LOCAL_USER);
            finish();
        });
        setContentView(login);
    }
}
