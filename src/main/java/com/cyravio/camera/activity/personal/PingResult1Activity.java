/*
 * Takes the target and the ready-made command from the extras and echoes the command. It then
 * reads the child process's standard output on a worker thread and appends each line on the UI
 * thread, scrolling to the end. Closing the screen destroys the process, which ends the read loop.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the "ping" command PingActivity built (no shell: the words are the program and its
 * arguments) and shows its output line by line until it ends or the screen closes.
 */
public class PingResult1Activity extends BaseActivity {
    private TextView tvResult;
    private ScrollView scrollView;
    private Process process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ping_result);
        Bundle extras = getIntent().getExtras();
        String ip = extras == null ? null : extras.getString("ip");
        String command = extras == null ? null : extras.getString("ping");
        setTvTitle("Ping " + (ip == null ? "" : ip));
        tvResult = findViewById(R.id.tv_ping_result);
        scrollView = findViewById(R.id.sv_ping_result);
        // Without a command the screen shows only its title.
        if (command == null) return;
        tvResult.append(command + "\n");
        // readLine blocks until the process prints or exits, so the loop cannot run on the UI
        // thread.
        new Thread(() -> {
            try {
                process = Runtime.getRuntime().exec(command);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // A fresh, effectively final copy is made per line for the lambda.
                    String text = line;
                    runOnUiThread(() -> {
                        tvResult.append(text + "\n");
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    });
                }
            } catch (Exception e) {
                LogUtil.i("PingResult1Activity", "ping: " + e.getMessage());
                // A failed start, for example a program that cannot be found, shows its message in
                // the output.
                runOnUiThread(() -> tvResult.append(e.getMessage() + "\n"));
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        if (process != null) process.destroy();
        super.onDestroy();
    }
}
